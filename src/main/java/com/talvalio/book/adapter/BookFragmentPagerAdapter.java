/*
 * Builds one TypeBooksFragment per sub-category entry, passing the entry's id as a string, and
 * serves these fragments as ViewPager pages. The constructor and refreshData both build a fresh
 * list and hand it to updateFragments. That method removes the fragments the field holds at call
 * time from the FragmentManager, runs the removal at once, swaps the list and notifies the pager.
 * Because getItemPosition reports every page as gone, each notify makes the pager rebuild all
 * pages from the new list.
 */
package com.talvalio.book.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.device.LogUtils;
import com.talvalio.book.fragment.TypeBooksFragment;

import java.util.ArrayList;
import java.util.List;

public class BookFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<TypeBooksFragment> fragments;

    public BookFragmentPagerAdapter(FragmentManager fm,List<LibTeachTextBookSubList.DataBean.SubBean> data) {
        super(fm);
        this.fragmentManager=fm;
        fragments = new ArrayList<>();
        if(data!=null){
            int size=data.size();
            for(int i=0;i<size;i++) {
                fragments.add(TypeBooksFragment.newInstance(""+data.get(i).getId()));
            }
        }
        updateFragments(fragments);
    }
    /**
     * The removal is committed and then run synchronously with executePendingTransactions, so the
     * removed fragments are gone before notifyDataSetChanged asks for pages again. The parameter
     * becomes the new page source.
     */
    private void updateFragments(ArrayList<TypeBooksFragment>fs) {
        if (fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        fragments=fs;
        notifyDataSetChanged();
    }
    /**
     * Returns null instead of throwing when the list is empty or when position is at or past its
     * end.
     */
    public TypeBooksFragment getFragment(int position){
        if(fragments!=null&&fragments.size()>0){
            if(position<fragments.size()) {
                return fragments.get(position);
            }
        }
        return null;
    }
    public void refreshData(List<LibTeachTextBookSubList.DataBean.SubBean> data){
        ArrayList<TypeBooksFragment> fs=new ArrayList<>();
        if(data!=null){

            int size=data.size();
            for(int i=0;i<size;i++) {
                LogUtils.e("FPagerAdapter1",data.get(i).toString());
                fs.add(TypeBooksFragment.newInstance(""+data.get(i).getId()));
            }
        }
        updateFragments(fs);
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public int getCount() {
        if(fragments==null){
            return 0;
        }
        return fragments.size();
    }

    /**
     * Null comes back only for an empty list. In that case getCount reports zero pages.
     */
    @Override
    public Fragment getItem(int position) {
        if(fragments!=null&&fragments.size()>0) {
            return fragments.get(position);
        }
        return null;
    }

}
