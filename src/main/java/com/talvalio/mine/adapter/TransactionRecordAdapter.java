/*
 * Binds transaction records to rows and, through StickyHeaderAdapter, groups them under sticky
 * headers keyed by the year and month of each record's time. Rows that share a formatted
 * year-month string get the same header id, and the header view shows that string in bold. The
 * adapter owns its record list: setRecords replaces the contents, addRecords appends pages, and
 * both refresh the whole list.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.TranscationRecordModel;
import com.dorlelor.shr.StickyHeaderAdapter;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordAdapter extends RecyclerView.Adapter<TransactionRecordAdapter.RecordViewHolder> implements StickyHeaderAdapter {
    private Context context;
    private List<TranscationRecordModel.DataBean> records;

    public TransactionRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    private void bindItem(RecordViewHolder recordViewHolder, int position) {
        if (records != null && records.size() > 0) {
            //显示数据
            TranscationRecordModel.DataBean dataBean = records.get(position);
            //名称
            String n = dataBean.getFrom_way();
            n = TextUtils.isEmpty(n) ? "" : n;
            recordViewHolder.nameView.setText(n);
            //日期
            String d = dataBean.getDate();
            d = TextUtils.isEmpty(d) ? "" : d;
            recordViewHolder.dateView.setText(d);
            //金豆数
            String bt = dataBean.getOperation_type();
            int jd = dataBean.getNumber();
            // The amount's sign comes from the operation type. If it matches the reduce string, a
            // number of 20 shows as "-20"; if it matches the increase string, as "+20"; any other
            // type shows the bare "20".
            if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_reduce66), bt)) {
                recordViewHolder.numView.setText("-" + String.valueOf(jd));
            } else if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_increase86), bt)) {
                recordViewHolder.numView.setText("+" + String.valueOf(jd));
            } else {
                recordViewHolder.numView.setText(String.valueOf(jd));
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (records != null && records.size() > 0) {
            TranscationRecordModel.DataBean dataBean = records.get(position);
            // Equal formatted strings give equal hash codes, so all records in the same year and
            // month share one header id. -1 is returned when the time yields no date or the list
            // is empty.
            String date = AppUtils.formatYearMonth(dataBean.getTime());
            if (TextUtils.isEmpty(date)) {
                return -1;
            }
            return Math.abs(date.hashCode());
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View dateView = LayoutInflater.from(context).inflate(R.layout.sticky_head, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the inflated header view.
        return new RecyclerView.ViewHolder(dateView) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires the root of sticky_head to be a TextView.
        TextView dateView = (TextView) holder.itemView;
        if (records != null && records.size() > 0) {
            TranscationRecordModel.DataBean dataBean = records.get(position);
            String date = AppUtils.formatYearMonth(dataBean.getTime());
            // When the date is empty, the header keeps whatever text and typeface the reused view
            // already had.
            if (!TextUtils.isEmpty(date)) {
                dateView.setTypeface(Typeface.DEFAULT_BOLD);
                dateView.setText(date);
            }
        }
    }

    public void addRecords(List<TranscationRecordModel.DataBean> dataBeanList) {
        if (records != null) {
            records.addAll(dataBeanList);
            // Notifies a full data change, so all rows and headers are rebound after appending.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_record_layout, parent, false);
        return new RecordViewHolder(rootView);
    }

    public void setRecords(List<TranscationRecordModel.DataBean> dataBeanList) {
        // dataBeanList must not be null, since ArrayList.addAll throws NullPointerException on a
        // null collection.
        if (records != null) records.clear();
        records.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView numView;
        private TextView nameView;
        private TextView dateView;
        private View lineView;

        public RecordViewHolder(View itemView) {
            super(itemView);

            numView = itemView.findViewById(R.id.tv_num);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
