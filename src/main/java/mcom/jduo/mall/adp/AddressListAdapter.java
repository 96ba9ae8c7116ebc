/*
 * Shows a list of address records in a RecyclerView, one row per record, with the name, the phone,
 * a composed address line and a marker for the default address. setAddressList swaps in the
 * backing list and redraws every row, onCreateViewHolder inflates each row, and bindAddress fills
 * it from the record at that position. Taps on the row, or on its edit icon, go to the one
 * registered listener with the record, its position and an action string, "item" or "edit".
 */
package mcom.jduo.mall.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.view_common.CircleNumBgNTextView;

import java.util.List;

import mcom.jduo.R;
import mcom.jduo.mall.bean.AddressListModel;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    private Context context;
    /**
     * Null until setAddressList is called; while null, getItemCount reports zero rows, so
     * bindAddress is never reached.
     */
    private List<AddressListModel.DataBean> addressList;

    /**
     * Optional; while it is null, taps on a row or its edit icon do nothing.
     */
    private OnAddressClickListener listener;

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutItem;
        private TextView nameView ;
        private TextView phoneView;
        private TextView addressView;
        private CircleNumBgNTextView defaultTag;
        private ImageView editView;
        public AddressViewHolder(View view) {
            super(view);
            layoutItem = view.findViewById(R.id.rl_address);
            nameView =  view.findViewById(R.id.tv_user_name);
            phoneView = view.findViewById(R.id.tv_user_phone);
            addressView =view.findViewById(R.id.tv_user_address);
            defaultTag = view.findViewById(R.id.cntv_nomal);
            editView = view.findViewById(R.id.iv_edit);
        }
    }

    public AddressListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Any exception thrown while filling the row is caught and printed, so one bad record cannot
     * stop the list from drawing. A null record leaves the holder's views as they were.
     */
    private void bindAddress(AddressViewHolder holder, final int position){
        try{
            if (null != addressList && addressList.size()>0){
                final AddressListModel.DataBean dataBean= addressList.get(position);
                if (null !=dataBean){
                    String details =dataBean.getAddress();
                    String addName =dataBean.getName();
                    String phone =dataBean.getPhone();
                    String provice =dataBean.getProvince();
                    String city =dataBean.getCity();
                    String area =dataBean.getArea();
                    holder.nameView.setText(addName);
                    holder.phoneView.setText(phone);
                    // The address line is the prefix resource followed by province, city, area and
                    // details, joined with no separators.
                    String address = context.getString(R.string.basetxt_receipt_address1513) +provice +city +area +details;
                    holder.addressView.setText(address);
                    // Only the value 1 counts as default. INVISIBLE rather than GONE keeps the
                    // tag's space, so rows line up whether or not they are the default.
                    if (dataBean.getIsDefault() == 1){
                        holder.defaultTag.setVisibility(View.VISIBLE);
                    }else{
                        holder.defaultTag.setVisibility(View.INVISIBLE);
                    }
                    // Listeners are set again on every bind because holders are recycled. Each
                    // bind captures the record and position of that bind.
                    holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null){
                                listener.onAddressAction(dataBean, position, "item");
                            }
                        }
                    });
                    holder.editView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null){
                                listener.onAddressAction(dataBean, position, "edit");
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return addressList == null ? 0 : addressList.size();
    }

    /**
     * Uses the position as the id, so an id belongs to a slot in the list, not to a record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        bindAddress(holder, position);

    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adp_address_manager,viewGroup,false);
        return new AddressViewHolder(view);
    }
    public void setOnAddressClickListener(OnAddressClickListener listener){
        this.listener = listener;
    }
    /**
     * Keeps the caller's list reference itself. Later changes the caller makes to that list show
     * up only after another notify.
     */
    public void setAddressList(List<AddressListModel.DataBean> addressList){
        this.addressList = addressList;
        notifyDataSetChanged();
    }
    public interface  OnAddressClickListener{
        public void onAddressAction(AddressListModel.DataBean bean, int position, String action);
    }
}
