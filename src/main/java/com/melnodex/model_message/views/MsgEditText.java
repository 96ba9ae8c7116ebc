/*
 * An editable text field that records each @mention as a Range in a list and colours it with a
 * span. It also keeps the cursor and deletions from splitting a mention. Every edit passes through
 * beforeTextChanged, which shifts or drops stored ranges so their offsets follow the text.
 * Selection changes snap the cursor to a mention's edges or widen a selection to cover it. The
 * input connection turns a single backspace into a key event, so the first backspace inside a
 * mention selects it and schedules its removal 50 ms later. The range list can be exported as
 * JSON.
 */
package com.melnodex.model_message.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.melnodex.model_message.R;
import com.google.gson.Gson;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class MsgEditText extends AppCompatEditText {
    private final String mentionFormat = "[Mention:%s, %s]";
    /**
     * Gson serializes the range list in getUserListJson, writing each Range's fields nId, name,
     * from and to.
     */
    Gson gson = new Gson();
    /**
     * 存储所有@信息的列表
     */
    private ArrayList<Range> ranges;


    /**
     * 上一个被选中的@信息
     */
    private Range selectedRange;

    /**
     * 是否已选中某个@项
     */
    private boolean isMentionSelected;
    /**
     * 文字监听回调接口
     */
    private MentionInputListener mentionListener;
    /**
     * 是否需要提醒 默认是有提醒的
     */
    private boolean noNotice;
    /**
     * Read only when a mention is inserted, so changing it leaves existing spans as they were.
     */
    private int mentionTextColor;
    /**
     * Built on the first setText and reused for every later post.
     */
    private Runnable cursorToEndTask;

    public MsgEditText(Context context) {
        super(context);
        // Cursor drawable failures are printed and ignored, so construction continues.
        applyCursorDrawable();
        // Must run before any text change, because updateRangesOnChange reads the range list
        // without a null check.
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        ranges = new ArrayList<>();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The watcher keeps ranges in step with edits and fires onMentionTrigger when a single '@'
        // is typed.
        addTextChangedListener(new MentionTextWatcher());
    }


    public String getUserListJson() {
        // With no mentions this returns an empty string, not "[]".
        if (ranges == null || ranges.size() <= 0) {
            return "";
        }
        return gson.toJson(ranges);
    }

    public void clearMentions() {
        if (ranges != null) {
            ranges.clear();
        }
        // Ranges are cleared first, so the watcher call triggered by setText finds nothing to
        // shift or drop.
        setText("");
    }

    /**
     * 把删除键绑定到处理@的删除事件
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        //调用super方法用于把 原先的 InputConnection 的方法也能进行调用
        return new MentionInputConnection(super.onCreateInputConnection(outAttrs),
                true, this);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        DebugLog.info("onSelectionChanged" + (selectedRange != null) + "mIsSelected"
                + isMentionSelected + "selStart" + selStart + "selEnd" + selEnd);
        //如果上一个被选中的@某人 且其 位置 没有改变  直接返回
        if (selectedRange != null && selectedRange.isEqual(selStart, selEnd)) {
            // The reversed selection that sendKeyEvent sets on a mention matches here through
            // isEqual, which accepts either order, so that selection is left alone.
            return;
        }
        // 光标落在某个@的末尾时，取消选中状态
        Range closestRange = findRangeContaining(selStart, selEnd);
        // With the cursor at a mention's end, the next backspace is treated as a first press again
        // and will select the mention.
        if (closestRange != null && closestRange.to == selEnd) {
            isMentionSelected = false;
        }
        // 如果点击处不能找到@ 直接结束
        Range wrappedRange = findRangeWrappedBy(selStart, selEnd);
        // findRangeWrappedBy needs an end strictly inside a mention, so a cursor on either edge
        // stays where it is.
        if (wrappedRange == null) return;
        // 光标只能停在@的两个边上
        if (selStart == selEnd) {
            // For mention 4..10, cursor 6 gives left 2 and right 4, so it snaps to 4. Cursor 7
            // ties at 3 and snaps to 10. The setSelection call re-enters this method, which then
            // finds no wrapped range and returns.
            setSelection(wrappedRange.getAnchorPosition(selStart));
        } else {
            // 选择结束位置在@的to之前 手动扩大选择范围到to
            if (selEnd < wrappedRange.to) {
                setSelection(selStart, wrappedRange.to);
            }
            // 同理，选择起始位置在from之后 直接扩大范围
            if (selStart > wrappedRange.from) {
                // When both ends fall inside one mention, the two calls and their re-entries
                // together widen the selection to the whole mention.
                setSelection(wrappedRange.from, selEnd);
            }
        }
    }

    /**
     * 在框内插入一个@
     *
     * @param id   不用包含@
     * @param name 不用包含@
     */
    public void insertMention(String id, String name) {
        Editable editable = getText();
        int curPos = getSelectionStart();
        // The span covers an '@' one before the cursor, the name and a trailing space. Cursor 5
        // and name "Ann" give 4..9, where 9 = 5 + 3 + 1.
        int end = curPos + name.length() + 1;

        // Inserting before adding the Range matters: the watcher shifts existing ranges starting
        // at or after curPos by the inserted length, and the new range, added later, is not
        // shifted.
        editable.insert(curPos, name + " ");
        // The span is exclusive at both ends, so text typed right against the mention is not
        // coloured.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mentionTextColor);
        //计算出插入此@的范围  从@的位置到 @ + 插入名字 + 空格
        int before = curPos - 1;
        //设置前景色
        editable.setSpan(foregroundColorSpan, before, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //把被@的这个人存与List中
        Range mRange = new Range(id, name, before, end);
        ranges.add(mRange);
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
    }

    public void setNotNotice() {
        // Nothing here clears the flag, so once set, typing '@' never calls onMentionTrigger.
        noNotice = true;
    }

    /**
     * 设置@输入监听
     *
     * @param listener 监听
     */
    public void setOnMentionInputListener(MentionInputListener listener) {
        // Only one listener is held; a later call replaces it.
        mentionListener = listener;
    }

    /**
     * 外部@用户
     */
    public void setOutUser(String id, String name) {
        // A null or empty name inserts nothing.
        if (!TextUtils.isEmpty(name)) {
            Editable editable = getText();
            int curPos = getSelectionStart();
            int before = curPos;
            //计算出插入此@的范围  从@的位置到 @ + 插入名字 + 空格
            int end = curPos + name.length() + 2;
            // Unlike insertMention, the '@' is inserted here too, so the range starts at the
            // cursor. Cursor 5 and name "Ann" insert "@Ann " and record 5..10.
            String insertContent = "@" + name + " ";
            // As in insertMention, the insertion shifts existing ranges before the new one is
            // added.
            editable.insert(curPos, insertContent);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mentionTextColor);
            //设置前景色
            editable.setSpan(foregroundColorSpan, before, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //把被@的这个人存与List中
            Range mRange = new Range(id, name, before, end);
            ranges.add(mRange);
        }
    }

    /**
     * 自动将光标移动到最后一位
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (null == cursorToEndTask) {
            cursorToEndTask = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        // Posting defers the move until the current call has finished, so the cursor lands after
        // the new text.
        post(cursorToEndTask);
    }

    /**
     * 设置光标样式
     */
    private void applyCursorDrawable() {
        try {
            CommonUtils.setCursorDrawable(this, R.drawable.editext_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找第一个包含 start ~ end 的@
     */
    private Range findRangeContaining(int start, int end) {
        // Edges are inclusive, so a cursor exactly at a mention's start or end counts as inside
        // it.
        if (ranges == null) return null;
        for (Range r : ranges) {
            if (r.contains(start, end)) return r;
        }
        //运行到此处  表示并没有 @或者光标 不在@所包含的范围
        return null;
    }


    /**
     * 查找第一个 start 或 end 落在其内部的@
     */
    private Range findRangeWrappedBy(int start, int end) {
        // Unlike findRangeContaining, an edge position does not count; only a position strictly
        // between from and to matches.
        if (ranges == null) return null;
        for (Range r : ranges) {
            if (r.isWrappedBy(start, end)) return r;
        }
        return null;
    }


    /**
     * 延迟更新处理 msg edit
     *
     * @param from       起始位置
     * @param length     总长度
     * @param offsetDiff 偏移量
     */
    private void postRangeUpdate(final int from, final int length,
                                 final int offsetDiff) {
        // Runs later with isPostReq true, passing offsetDiff as the after count. For example, (4,
        // 6, 0) targets the stretch 4..10 with a net change of -6.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRangesOnChange(from, length, offsetDiff, true);
            }
        }, 50L);
    }


    /**
     * 根据文字变化更新 ranges
     */
    private void updateRangesOnChange(int start, int count, int after, boolean isPostReq) {
        DebugLog.info("外部befroTextChanged start"+start+"count"+count+"after"+after);

        final Editable editable = getText();
        // Changes starting at or past the current end return without touching ranges or spans. For
        // example, appending to text of length 8 has start 8.
        if (start >= editable.length()) return;

        int rangeStart = start;
        int rangeEnd = rangeStart + count;
        // Net length change: replacing 3 characters with 1 gives -2.
        int offset = after - count;

        // Only when characters are removed or replaced are the colour spans overlapping that
        // stretch dropped. On the delayed path the stretch is also cut out, and that replace
        // re-enters this method through beforeTextChanged with isPostReq false.
        if (rangeStart != rangeEnd && !ranges.isEmpty()) {
            ForegroundColorSpan[] spans = editable.getSpans(rangeStart, rangeEnd, ForegroundColorSpan.class);
            for (ForegroundColorSpan span : spans) {
                editable.removeSpan(span);
                DebugLog.info("移除一个Span");
                if (isPostReq) {
                    editable.replace(rangeStart, rangeEnd, "");
                }
            }
        }
        // With isPostReq the nested watcher call has already updated the ranges for the replaced text.
        if (isPostReq) return;
        //处理range中被删除的字符串
        Iterator<Range> iterator = ranges.iterator();
        while (iterator.hasNext()) {
            Range item = iterator.next();
            // A mention lying wholly inside the removed stretch is dropped. One that only partly
            // overlaps keeps its entry unshifted, since its from is below rangeEnd.
            if (item.isWrapped(rangeStart, rangeEnd)) {
                iterator.remove();
                continue;
            }
            // Ranges starting at or after the end of the changed stretch move by offset. Deleting
            // 3 characters at 4 gives rangeEnd 7 and turns 10..15 into 7..12.
            if (item.from >= rangeEnd) {
                //偏移
                item.setOffset(offset);
            }
        }
    }

    /**
     * @ 输入监听接口
     */
    public interface MentionInputListener {
        /**
         * 触发@字符
         */
        void onMentionTrigger();

        /**
         * 调用afterTextChanged方法之后的接口回调
         */
        void afterTextChanged(Editable editable);
    }


    /**
     * Bridges text edits to the range bookkeeping and to the listener callbacks.
     */
    private class MentionTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            DebugLog.info("afterTextChanged");
            if (mentionListener != null) {
                mentionListener.afterTextChanged(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            DebugLog.info("beforeTextChanged"+s+" start"+start+"count"+count+"after"+after);
            // Runs before the text changes, while start and count still refer to the old text that
            // the stored ranges describe.
            updateRangesOnChange(start,count,after,false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DebugLog.info("onTextChanged"+s+" index"+start+"i1"+before+"count"+count);
            // Only edits inserting exactly one character are checked, so pasting a longer text
            // that contains '@' does not trigger.
            if (count == 1 && !TextUtils.isEmpty(s)) {
                // The character at start is the one just inserted.
                char aChar = s.toString().charAt(start);
                //添加@后 立即触发回调
                if (!noNotice && '@' == aChar && mentionListener != null) {
                    mentionListener.onMentionTrigger();
                }
            }
        }
    }

    /**
     * Wraps the keyboard's connection so that deletions pass through the mention-aware key
     * handling.
     */
    private class MentionInputConnection extends InputConnectionWrapper {
        private EditText editText;

        private MentionInputConnection(InputConnection target, boolean mutable, MsgEditText edt) {
            super(target, mutable);
            // Refers to this view and is used to read the current selection.
            editText = edt;
        }

        /**
         * Deletes the specified number of characters before the cursor position.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // 单个字符的删除转为删除键事件，交给 sendKeyEvent 处理
            DebugLog.info("deleteSurroundingText"+beforeLength+"afterLength"+afterLength);
            // The up event is sent only if the down event succeeded, and the result is true only
            // when both succeed.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                // Multi-character or forward deletions go straight to the wrapped connection and
                // skip mention handling.
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            DebugLog.info("sendKeyEvent"+event.getAction()+"KeyCode"+event.getKeyCode());
            // Process backspace events：处理 删除事件
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                final int selStart = editText.getSelectionStart();
                final int selEnd = editText.getSelectionEnd();

                // Bounds are inclusive, so a cursor right after a mention's last character finds
                // it.
                Range closestRange = findRangeContaining(selStart, selEnd);

                //如果根据开始结束位置找到的@ 为空
                if (closestRange == null) {
                    isMentionSelected = false;
                    DebugLog.info("sendKeyEvent"+event.getAction()+"KeyCode"+event.getKeyCode()+"closestRange null"+selStart+"end"+selEnd);
                    return super.sendKeyEvent(event);
                }
                //尚未选中该@ 且光标不在@的起始位置
                if (!isMentionSelected && selStart != closestRange.from) {
                    DebugLog.info("sendKeyEvent"+event.getAction()+"KeyCode"+event.getKeyCode()+"mIsSelected"+isMentionSelected+"selectionStart"+selStart+"end"+selEnd+"选择"+closestRange.name+" to "+closestRange.to+"from"+closestRange.from);
                    //拦截第一次点击删除键，改为选中at文字，不删除文字
                    isMentionSelected = true;
                    // A first backspace inside a mention or at its end, but not at its start,
                    // selects the whole mention with the anchor at to. It records the mention so
                    // onSelectionChanged leaves that selection alone, and consumes the key.
                    selectedRange = closestRange;
                    setSelection(closestRange.to, closestRange.from);
                    //延迟移除整个@文本
                    int len = Math.abs(closestRange.to - closestRange.from);
                    // For mention 4..10 this posts (4, 6, 0). If a colour span still lies in that
                    // stretch, the delayed run cuts 4..10 and the nested watcher call drops the
                    // range.
                    postRangeUpdate(closestRange.from, len, 0);
                    return true;
                }
                //再次点击删除键 直接执行删除
                isMentionSelected = false;
                // A backspace at the mention's start, or a second one while it is selected, resets
                // the flag and falls through to normal deletion.
                DebugLog.info("sendKeyEvent"+event.getAction()+"KeyCode"+event.getKeyCode()+"mIsSelected"+isMentionSelected+"selectionStart"+selStart+"end"+selEnd);
            }
            return super.sendKeyEvent(event);
        }
    }
}
