/*
 * Shows a list of SMStockMaster rows, each with its description and five counts as text, and a
 * totals line that sums each count column. The adapter reads the public lstSummary list directly,
 * so it must be filled before the view is created. The totals are computed once, at the end of
 * setupRecyclerView, and do not follow later changes to the list.
 */
package com.calvovio.smart.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMStockMaster;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.style.StyleInitializer;

import java.util.ArrayList;
import java.util.List;

public class FragmentStock extends Fragment
{
    private RecyclerView _rv;

    private TextView op_total;
    private TextView sl_total;
    private TextView rc_total;
    private TextView slr_total;
    private TextView str_total;

    /**
     * Each count field holds a string; the adapter shows it as it is, and initTotal parses it.
     */
    public ArrayList<SMStockMaster> lstSummary = new ArrayList<>();

    private RVAdapter rvAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private StyleInitializer styles;

    BaseForm baseForm;
    ProjectInfo projectInfo;

    public FragmentStock()
    {
    }

    /**
     * Only this constructor sets baseForm; the system recreates fragments through the no-argument
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public FragmentStock(BaseForm baseForm) {
        this.baseForm=baseForm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_stock_order, container, false);
        initViews(v);
        styleScreen(v);
        // setupRecyclerView also writes the totals, so it must run after initViews has found the
        // total views.
        setupRecyclerView();
        return v;
    }

    private void initViews(View v)
    {
        _rv = (RecyclerView) v.findViewById(R.id.recycler_view);

        op_total = (TextView) v.findViewById(R.id.op_total);
        sl_total = (TextView) v.findViewById(R.id.sl_total);
        rc_total = (TextView) v.findViewById(R.id.rc_total);
        slr_total = (TextView) v.findViewById(R.id.slr_total);
        str_total = (TextView) v.findViewById(R.id.str_total);

        _rv.setHasFixedSize(true);
    }

    private void styleScreen(View view)
    {
        styles = StyleInitializer.getInstance(getActivity());
        view.setBackgroundColor(Color.parseColor(styles.getStyles().get("BackgroundColor").trim()));
    }

    private void setupRecyclerView()
    {
        rvAdapter = new RVAdapter(lstSummary);
        mLayoutManager = new LinearLayoutManager(getActivity());
        _rv.setLayoutManager(mLayoutManager);
        _rv.setItemAnimator(new DefaultItemAnimator());
        _rv.setAdapter(rvAdapter);
        rvAdapter.notifyDataSetChanged();
        initTotal();
    }

    private void initTotal()
    {
        // Each column is summed into a long, but every value is parsed with Integer.parseInt, so
        // each string must be a plain int; a null, empty or non-numeric field throws
        // NumberFormatException and aborts view creation. Example: sac values "5" and "3" give
        // op_total "8".
        long sac = 0;
        long sl = 0;
        long rc = 0;
        long slr = 0;
        long str = 0;
        for (SMStockMaster sm : lstSummary)
        {
            sac += Integer.parseInt(sm.sac);
            sl += Integer.parseInt(sm.sales);
            rc += Integer.parseInt(sm.receipts);
            slr += Integer.parseInt(sm.salesreturn);
            str += Integer.parseInt(sm.stockreturn);

        }
        // op_total shows the sac sum; the other four totals pair with the fields of matching name.
        op_total.setText(String.valueOf(sac));
        sl_total.setText(String.valueOf(sl));
        rc_total.setText(String.valueOf(rc));
        slr_total.setText(String.valueOf(slr));
        str_total.setText(String.valueOf(str));
    }

    private class RVAdapter extends RecyclerView.Adapter<RVAdapter.MyViewHolder>
    {
        private List<SMStockMaster> lstStock;

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public TextView _txt2;
            public TextView _txt3;
            public TextView _txt4;
            public TextView _txt5;
            public TextView _txt6;
            public TextView _txt7;

            public MyViewHolder(View view)
            {
                super(view);
                _txt2 = (TextView) view.findViewById(R.id.txt2);
                _txt3 = (TextView) view.findViewById(R.id.txt3);
                _txt4 = (TextView) view.findViewById(R.id.txt4);
                _txt5 = (TextView) view.findViewById(R.id.txt5);
                _txt6 = (TextView) view.findViewById(R.id.txt6);
                _txt7 = (TextView) view.findViewById(R.id.txt7);
            }
        }

        public RVAdapter(List<SMStockMaster> stockMasterList) {
            this.lstStock = stockMasterList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_stock, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position)
        {
            // Fields are shown as stored, without parsing, so a row can show text that initTotal
            // cannot sum.
            SMStockMaster sl = getItem(position);
            holder._txt2.setText(sl.description);
            holder._txt3.setText(sl.sac);
            holder._txt4.setText(sl.sales);
            holder._txt5.setText(sl.receipts);
            holder._txt6.setText(sl.salesreturn);
            holder._txt7.setText(sl.stockreturn);
        }

        public SMStockMaster getItem(int position) {
            return lstStock.get(position);
        }

        @Override
        public int getItemCount()
        {
            return lstStock.size();
        }
    }
}
