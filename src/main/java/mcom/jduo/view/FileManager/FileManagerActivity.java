/*
 * Lets the user browse external storage from its root downward, select files and hand the
 * selection to FileTypeChecker's listener. All views are built in code: a title bar with a path
 * breadcrumb and a confirm button sits above a RecyclerView whose rows are FileItemView instances.
 * Navigation state lives in currentPath, the directory being listed, and parentPath, the directory
 * goUp lists next. loadFiles sets both paths, lists the directory on a worker thread and posts the
 * result to the adapter on the UI thread. selectedFiles is shared by row clicks, row binding and
 * the confirm handler.
 */
package mcom.jduo.view.FileManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.R;
import com.valtarex.baseview.BaseActivity;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseRelativeLayout;
import com.valtarex.views.BaseTextView;
import com.valtarex.views.NCommonTitleLayout;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FileManagerActivity extends BaseActivity {
  private RecyclerView recyclerView;
  private NCommonTitleLayout titleLayout;
  private BaseTextView confirmButton;
  private RelativeLayout rootLayout;
  ParamsUtil layoutHelper;
  /**
   * One rule map is shared by every layout call in this file, including FileItemView's
   * constructor; the code here only puts entries into it and never removes any, so each call
   * receives every rule added before it.
   */
  HashMap<Integer, Integer> layoutRules = new HashMap<>();
  /**
   * This is the top of browsing: goUp, the breadcrumb in loadFiles and the back key all treat it
   * as the level nothing goes above.
   */
  String rootPath = Environment.getExternalStorageDirectory().getPath();
  private FileAdapter adapter;
  /**
   * currentPath is the directory being listed and parentPath is the one goUp lists next; only
   * initView and loadFiles assign them.
   */
  private String currentPath, parentPath;
  /**
   * Holds the files picked by the user. It is matched with contains and remove, so MFileModel's
   * equality decides what counts as already selected.
   */
  private List<MFileModel> selectedFiles = new ArrayList<>();
  /**
   * When true, picking a file replaces any earlier pick, so at most one file is selected at a
   * time.
   */
  private boolean singleSelect = true;
  /**
   * Set while a listing runs. loadFiles ignores calls until the worker thread clears it, so rapid
   * repeated taps start only one listing.
   */
  private boolean loading = false;

  @Override
  public int getLayoutId() {
    return 0;
  }

  @Override
  public View getContentView() {
    // The root container must exist before initData runs, because initData adds the title bar and
    // the list into it.
    rootLayout = new RelativeLayout(hostActivity);
    rootLayout.setLayoutParams(
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rootLayout.setBackgroundColor(0xfff8f8f8);
    return rootLayout;
  }

  @Override
  public void initView() {
    // Starts at root with root as its own parent, so the first loadFiles call from onResume lists
    // root and goUp stays there.
    currentPath = parentPath = rootPath;
  }

  @Override
  public void initData() {
    // layoutHelper is assigned here and used later by updateConfirmState and by FileItemView's
    // constructor, so rows can only be built after initData.
    layoutHelper = ParamsUtil.Companion.getInstance14();
    titleLayout = new NCommonTitleLayout(hostActivity);
    layoutHelper.applyRelativeRulesNoMargin(
            titleLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutRules);

    rootLayout.addView(titleLayout);

    titleLayout.buildTitles(
            3,
            layoutHelper.getScaledHeight(120),
            layoutHelper.getScaledHeight(160));
    titleLayout.setOneTitle("手机存储");
    titleLayout.setTwoTitleByNull("");
    titleLayout.titleSTv.setLines(1);
    titleLayout.titleSTv.setSingleLine();
    // The breadcrumb subtitle stays on one line and is truncated at its start, so the deepest
    // folder names remain visible.
    titleLayout.titleSTv.setEllipsize(TextUtils.TruncateAt.START);
    confirmButton = titleLayout.createAddRoomTv();
    confirmButton.setText("确定");
    // The confirm button starts with the disabled style; updateConfirmState switches the style
    // whenever the selection changes.
    layoutHelper.applyDisabledTextStyle(confirmButton);
    recyclerView = new RecyclerView(hostActivity);
    recyclerView.setBackgroundColor(Color.WHITE);
    // BELOW is added before the list's params are applied so the list sits under the title bar;
    // the rule stays in the shared map afterwards.
    layoutRules.put(RelativeLayout.BELOW, titleLayout.getId());
    layoutHelper.applyRelativeRulesNoMargin(
            recyclerView,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutRules);
    recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false));
    adapter = new FileAdapter();
    recyclerView.setAdapter(adapter);
    rootLayout.addView(recyclerView);
    // Tapping the title area climbs one directory, the same as the back key.
    titleLayout.titleLL.setNoDoubleClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        goUp();
      }
    });
    titleLayout.getTitleRl().getBackIv().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    confirmButton.setNoDoubleClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The selection is copied into a new list before the listener gets it, so the listener
        // never holds selectedFiles itself; an empty selection is passed as an empty list, and the
        // activity then closes.
        ArrayList<MFileModel> list = new ArrayList<>();
        list.addAll(selectedFiles);
        FileTypeChecker.getInstance().getListener().onFilesSelected(list);
        finish();
      }
    });
  }


  /**
   * Runs after every selection change from a row click; besides styling the confirm button it
   * rebinds every row so the check marks match selectedFiles.
   */
  private void updateConfirmState() {
    if (selectedFiles.size() > 0) {
      layoutHelper.applyEnabledTextStyle(confirmButton);
    } else {
      layoutHelper.applyDisabledTextStyle(confirmButton);
    }
    adapter.notifyDataSetChanged();
  }


  /**
   * 返回上级目录
   */
  private void goUp() {
    // Shows parentPath and makes its parent the new parentPath. For example, with parentPath
    // /sdcard/A it lists /sdcard/A, and parentPath becomes /sdcard. If parentPath no longer
    // exists, it resets to root; if there is no existing parent, root becomes the level above.
    // Nothing above root is shown: at root it stays, and one level below root lists root itself.
    if (rootPath.equals(currentPath)) {
      return;
    }
    if (rootPath.equals(parentPath)) {
      loadFiles(rootPath, rootPath);
      return;
    }
    File currentFile = new File(parentPath);
    if (currentFile.exists()) {
      File parent = currentFile.getParentFile();
      if (parent != null && parent.exists()) {
        loadFiles(parent.getAbsolutePath(), currentFile.getAbsolutePath());
      } else {
        loadFiles(rootPath, currentFile.getAbsolutePath());
      }
    } else {
      loadFiles(rootPath, rootPath);
    }
  }

  @Override
  public void initLoadingData() {
    super.initLoadingData();
  }

  /**
   * 加载并显示 parent 目录下的文件
   *
   * @param path   parent 的上级目录
   * @param parent 当前显示目录
   */
  public void loadFiles(final String path, final String parent) {
    // While a listing is running the call returns at once, leaving parentPath and currentPath
    // unchanged.
    if (loading) return;
    loading = true;
    // Both paths change before the listing finishes, so goUp and the back key already act on the
    // new location.
    parentPath = path;
    currentPath = parent;
    // Builds the breadcrumb. With rootPath /storage/emulated/0 and parent
    // /storage/emulated/0/Download/Docs, removing root gives /Download/Docs, dropping the leading
    // slash gives Download/Docs, and replacing slashes gives Download > Docs. At root the text is
    // empty and the subtitle is cleared.
    String pathShow = parent.replace(rootPath, "");
    if (!TextUtils.isEmpty(pathShow) && pathShow.startsWith("/")) {
      pathShow = pathShow.substring(1);
    }
    if (!TextUtils.isEmpty(pathShow) && pathShow.contains("/")) {
      pathShow = pathShow.replace("/", " > ");
    }
    int index = 0;
    if (!TextUtils.isEmpty(pathShow) && pathShow.contains(">")) {
      // The span starts one past the last '>', so only the current folder is coloured: in Download
      // > Docs the '>' is at 9, so the span covers 10 to 15, which is " Docs". With no '>' the
      // whole text is coloured from 0.
      index = pathShow.lastIndexOf(">") + 1;
      if (index < 0) {
        index = 0;
      }
    }

    if (!TextUtils.isEmpty(pathShow)) {
      SpannableString targetText = new SpannableString(pathShow);
      targetText.setSpan(new ForegroundColorSpan(0xff505050), index, pathShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      titleLayout.setTwoTitleByNull(targetText);
    } else {
      titleLayout.setTwoTitleByNull(pathShow);
    }

    // The loading dialog shown here is dismissed at the end of every run, including after an
    // exception.
    showLoadingDialog(false);
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {

          File file = new File(parent);
          // If the target is missing or is not a directory, nothing is posted and the adapter
          // keeps the previous rows.
          if (file.exists() && file.isDirectory()) {
            final List<MFileModel> files = new ArrayList<>();
            // listFiles returns null when the directory cannot be read; that case and an empty
            // directory both post an empty list.
            File[] listFiles = file.listFiles();
            if (null != listFiles && listFiles.length > 0) {
              List<File> folderList = Arrays.asList(listFiles);
              // Directories come before files, then names are compared with String.compareTo,
              // which is case-sensitive, so "Zeta" sorts before "alpha".
              Collections.sort(folderList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                  if (file1.isDirectory() && file2.isFile())
                    return -1;
                  if (file1.isFile() && file2.isDirectory())
                    return 1;
                  return file1.getName().compareTo(file2.getName());
                }
              });
              for (File f : folderList) {
                String filename = f.getName();
                // Names that are empty, or that startsWithText matches against "." or "_", are
                // skipped before any model is built.
                if (TextUtils.isEmpty(filename)) continue;
                if (!TextUtils.isEmpty(filename) && CommonUtils.startsWithText(".", filename)) continue;
                if (!TextUtils.isEmpty(filename) && CommonUtils.startsWithText("_", filename)) continue;
                MFileModel mFileModel = new MFileModel();
                mFileModel.setName(f.getName());
                mFileModel.setPath(f.getAbsolutePath());
                mFileModel.setParentPath(parent);
                boolean isAdd = false;

                // A folder shows the count from countVisible and is kept only if acceptPath
                // accepts DIR_NAME with that count. A file shows its formatted size and is
                // filtered by its detected type with a count of 0; a file with no detected type
                // gets type "" and still goes through acceptPath.
                if (f.isDirectory()) {
                  mFileModel.setType(FileTypeChecker.DIR_NAME);
                  int count = FileTypeChecker.getInstance().countVisible(f);
                  mFileModel.setSizeName("文件：" + count);
                  isAdd = FileTypeChecker.getInstance().acceptPath(FileTypeChecker.DIR_NAME, count);
                } else {
                  mFileModel.setSize(f.length());
                  mFileModel.setSizeName(FileUtils.formatSize(f.length()));

                  String filetype = FileTypeChecker.getInstance().getFileType(f.getAbsolutePath());
                  if (!TextUtils.isEmpty(filetype)) {
                    mFileModel.setType(filetype);
                  } else {
                    mFileModel.setType("");
                  }
                  isAdd = FileTypeChecker.getInstance().acceptPath(mFileModel.getType(), 0);
                }
                if (isAdd) {
                  files.add(mFileModel);
                }
              }
            }
            // The results are applied on the UI thread because the adapter and the RecyclerView
            // must not be touched from the worker thread; scrolling to 0 shows the new directory
            // from its top.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                recyclerView.scrollToPosition(0);
                adapter.setItems(files);
              }
            });
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        // The flag is cleared after the try block so a failed listing does not block later loads.
        loading = false;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            dismissLoadingDialog();
          }
        });
      }
    }).start();
  }


  @Override
  public boolean onKeyDown(int keyCode,
                           KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back climbs one level while the path subtitle is visible and root is not shown; otherwise
      // default back handling applies.
      if (titleLayout.titleSTv.getVisibility() == View.VISIBLE && !rootPath.equals(currentPath)) {
        goUp();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Every resume relists the directory currently shown, so files changed elsewhere appear. With
    // the initial root state this is also the first listing, and it is skipped if a listing is
    // already running.
    loadFiles(parentPath, currentPath);
  }

  /**
   * Shows the list posted by loadFiles; items is never null because setItems replaces null with an
   * empty list.
   */
  class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {
    private List<MFileModel> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder viewHolder, int position) {
      if (getItemCount() <= 0) {
        return;
      }
      final FileItemView item = (FileItemView) viewHolder.itemView;
      final MFileModel model = items.get(position);
      item.setModel(model);

      // Type checks run in order and the first match wins. The isMp3, isFolderName, isXml and
      // isPdf matches get a drawable with the label hidden, while isImage, isMp4 and unmatched
      // types get a transparent icon with the label shown over it.
      String type = model.getType();
      if (FileTypeChecker.getInstance().isMp3(type)) {
        item.typeLabel.setText("音频");
        item.typeLabel.setVisibility(View.INVISIBLE);
        item.thumbView.setImageResource(R.drawable.allthumb_mp3);
      } else if (FileTypeChecker.getInstance().isFolderName(type)) {
        item.typeLabel.setText("文件夹");
        item.typeLabel.setVisibility(View.INVISIBLE);
        item.thumbView.setImageResource(R.drawable.wenjianjia);
      } else if (FileTypeChecker.getInstance().isImage(type)) {
        item.typeLabel.setText("图片");
        item.typeLabel.setVisibility(View.VISIBLE);
        item.thumbView.setImageResource(R.color.color_transparent);
      } else if (FileTypeChecker.getInstance().isMp4(type)) {
        item.typeLabel.setText("视频");
        item.typeLabel.setVisibility(View.VISIBLE);
        item.thumbView.setImageResource(R.color.color_transparent);
      } else if (FileTypeChecker.getInstance().isXml(type)) {
        item.typeLabel.setText("XML");
        item.typeLabel.setVisibility(View.INVISIBLE);
        item.thumbView.setImageResource(R.drawable.xml_fang);
      } else if (FileTypeChecker.getInstance().isPdf(type)) {
        item.typeLabel.setText("PDF");
        item.typeLabel.setVisibility(View.INVISIBLE);
        item.thumbView.setImageResource(R.drawable.allthumb_pdf);
      } else {
        item.typeLabel.setText("?");
        item.typeLabel.setVisibility(View.VISIBLE);
        item.thumbView.setImageResource(R.color.color_transparent);
      }

      // Folders get no check box, because tapping a folder navigates into it instead of selecting
      // it.
      if (FileTypeChecker.getInstance().isFolderName(type)) {
        item.checkContainer.setVisibility(View.INVISIBLE);
      } else {
        item.checkContainer.setVisibility(View.VISIBLE);
      }

      item.nameView.setText(model.getName());
      item.sizeView.setText(model.getSizeName());

      // The check state is recomputed on every bind because rows are recycled.
      if (selectedFiles.size() > 0 && selectedFiles.contains(model)) {
        item.setChecked(true);
      } else {
        item.setChecked(false);
      }
      item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // 如果文件夹load子目录，如果文件则选中
          MFileModel model = item.getModel();
          // The model is read from the view at click time rather than captured at bind time, so a
          // recycled row always acts on its current item.
          String type = model.getType();
          if (FileTypeChecker.getInstance().isFolderName(type)) {
            // The folder's parent path is the directory listed now; it becomes parentPath, so goUp
            // comes back here.
            loadFiles(model.getParentPath(), model.getPath());
          } else {
            // Tapping a selected file deselects it. Otherwise, in single-select mode the list is
            // emptied first so only the new file remains, and in multi-select mode the file is
            // appended.
            if (selectedFiles.size() > 0 && selectedFiles.contains(model)) {
              selectedFiles.remove(model);
            } else {
              if (singleSelect) {
                if (selectedFiles.size() == 0) {
                  selectedFiles.add(model);
                } else {
                  selectedFiles.clear();
                  selectedFiles.add(model);
                }
              } else {
                selectedFiles.add(model);
              }
            }
            updateConfirmState();
          }
        }
      });
    }

    @Override
    @NonNull
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      ParamsUtil layoutHelper = ParamsUtil.Companion.getInstance14();
      FileItemView item = new FileItemView(hostActivity);
      // Each row spans the full width and is getMinSize(120) tall.
      layoutHelper.applyFrameLayoutParams(
              item,
              layoutHelper.getMatchParent(),
              layoutHelper.getMinSize(120),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin());

      FileViewHolder holder = new FileViewHolder(item);
      return holder;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    /**
     * Keeps the given list itself rather than a copy, with null becoming a new empty list, and
     * then redraws every row.
     */
    public void setItems(List<MFileModel> items) {
      if (null == items) {
        this.items = new ArrayList<>();
      } else {
        this.items = items;
      }
      notifyDataSetChanged();
    }
  }

  // 组件

  class FileItemView extends RelativeLayout {
    MFileModel model;
    private BaseImageView thumbView;
    private BaseTextView nameView;
    private BaseTextView sizeView;
    private BaseTextView checkMark;
    /**
     * These two backgrounds make up the check box look: grey with a hairline border when
     * unchecked, and a filled colour with the √ glyph when checked. showUnchecked and showChecked
     * swap between them.
     */
    private GradientDrawable normalBackground = new GradientDrawable();
    private GradientDrawable checkedBackground;
    private BaseRelativeLayout checkContainer;
    private BaseTextView typeLabel;

    public FileItemView(Context context) {
      super(context);
      normalBackground.setColor(0xffefefef);
      normalBackground.setStroke(layoutHelper.getHairlineSize(), 0xFFCCCCCC);
      normalBackground.setCornerRadius(layoutHelper.getMinSize(5));
      checkedBackground = new GradientDrawable();
      checkedBackground.setColor(0xff868fbf);
      checkedBackground.setCornerRadius(layoutHelper.getMinSize(5));
      // init views
      thumbView = new BaseImageView(hostActivity);

      // -1 is RelativeLayout's value for switching on a rule that takes no anchor view.
      layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1);
      layoutHelper.applyRelativeMargins(
              thumbView,
              layoutHelper.getMinSize(80),
              layoutHelper.getMinSize(80),
              layoutHelper.getTitleBarHeight(),
              layoutHelper.getNoMargin(),
              layoutHelper.getSmallSize(),
              layoutHelper.getNoMargin(),
              layoutRules);
      addView(thumbView);

      //类型标记，覆盖在图标上
      typeLabel = new BaseTextView(hostActivity);
      typeLabel.setGravity(Gravity.CENTER);
      layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1);
      layoutHelper.applyRelativeMargins(
              typeLabel,
              layoutHelper.getMinSize(80),
              layoutHelper.getMinSize(80),
              layoutHelper.getTitleBarHeight(),
              layoutHelper.getNoMargin(),
              layoutHelper.getSmallSize(),
              layoutHelper.getNoMargin(),
              layoutRules);
      layoutHelper.setTextStyle(typeLabel, 0xFF505050, 24f);
      layoutHelper.setStrokeBackground(typeLabel, Color.TRANSPARENT, 0xFF505050, 0, layoutHelper.getHairlineSize(), false);
      addView(typeLabel);

      //选中标记
      checkContainer = new BaseRelativeLayout(hostActivity);

      // Pins the check container to the right edge; onBindViewHolder hides it for folders.
      layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
      layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1);

      layoutHelper.applyRelativeMargins(
              checkContainer,
              layoutHelper.getMinSize(80),
              layoutHelper.getMinSize(80),
              layoutHelper.getSmallSize(),
              layoutHelper.getNoMargin(),
              layoutHelper.getTitleBarHeight(),
              layoutHelper.getNoMargin(),
              layoutRules);

      addView(checkContainer);
      checkMark = new BaseTextView(hostActivity);
      checkMark.setGravity(Gravity.CENTER);

      layoutRules.put(RelativeLayout.CENTER_IN_PARENT, -1);
      layoutHelper.applyRelativeRulesNoMargin(
              checkMark,
              layoutHelper.getMinSize(50),
              layoutHelper.getMinSize(50),
              layoutRules);

      layoutHelper.setTextStyle(checkMark, Color.WHITE, 28);
      checkContainer.addView(checkMark);
      LinearLayout textArea = new BaseLinearLayout(hostActivity);
      textArea.setOrientation(LinearLayout.VERTICAL);

      // The text column sits between the icon and the check container, anchored by the ids those
      // two views carry.
      layoutRules.put(RelativeLayout.RIGHT_OF, thumbView.getId());
      layoutRules.put(RelativeLayout.LEFT_OF, checkContainer.getId());
      layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1);
      layoutHelper.applyRelativeMargins(
              textArea,
              layoutHelper.getMatchParent(),
              layoutHelper.getWrapContent(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutRules);
      addView(textArea);

      nameView = new BaseTextView(hostActivity);

      layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1);
      layoutHelper.applyLinearLayoutParams(
              nameView,
              layoutHelper.getMatchParent(),
              layoutHelper.getWrapContent(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin());

      nameView.setLines(1);

      layoutHelper.setTextStyle(nameView, 0xFF505050, 34f);
      textArea.addView(nameView);

      sizeView = new BaseTextView(hostActivity);

      layoutRules.put(RelativeLayout.CENTER_VERTICAL, -1);
      layoutHelper.applyLinearLayoutParams(
              sizeView,
              layoutHelper.getMatchParent(),
              layoutHelper.getWrapContent(),
              layoutHelper.getNoMargin(),
              layoutHelper.getMinSize(8),
              layoutHelper.getNoMargin(),
              layoutHelper.getNoMargin());

      sizeView.setLines(1);

      layoutHelper.setTextStyle(sizeView, 0xFF505050, 28f);
      textArea.addView(sizeView);

      View line = new View(context);

      layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      layoutHelper.applyRelativeMargins(
              line,
              layoutHelper.getMatchParent(),
              layoutHelper.getHairlineSize(),
              layoutHelper.getTitleBarHeight(),
              layoutHelper.getNoMargin(),
              layoutHelper.getTitleBarHeight(),
              layoutHelper.getNoMargin(),
              layoutRules);
      line.setBackgroundColor(0xFFCCCCCC);
      addView(line);
      // Every new row starts unchecked; onBindViewHolder then sets its real state.
      showUnchecked();
    }

    public MFileModel getModel() {
      return model;
    }

    public void setChecked(boolean checked) {
      if (checked) {
        showChecked();
      } else {
        showUnchecked();
      }
    }

    public void setModel(MFileModel model) {
      this.model = model;
    }

    public void showUnchecked() {
      checkMark.setBackground(normalBackground);
      checkMark.setText("");
    }

    public void showChecked() {
      checkMark.setBackground(checkedBackground);
      checkMark.setText("√");
    }
  }

  /**
   * The holder adds nothing of its own, but binding casts itemView back to FileItemView, so only a
   * FileItemView may be passed in.
   */
  class FileViewHolder extends RecyclerView.ViewHolder {

    public FileViewHolder(@NonNull FileItemView itemView) {
      super(itemView);
    }
  }
}
