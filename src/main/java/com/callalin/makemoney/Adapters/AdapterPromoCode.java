/*
 * Feeds a RecyclerView with rows from a list of promo-code entries, showing each entry's email and
 * its amount followed by a dollar sign. The list is held by reference exactly as passed to the
 * constructor, so changes to it appear only after the owner notifies the adapter. A row-click
 * callback is kept alongside the list for the owning screen.
 */
package com.callalin.makemoney.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.makemoney.Element.ElementPromoCode;
import com.callalin.makemoney.R;

import java.util.List;

public class AdapterPromoCode extends RecyclerView.Adapter<AdapterPromoCode.MyViewHolder>{

    private List<ElementPromoCode> promoCodeList;
    String searchText="";
    private Context ctx;
    public DashboardListeners onClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvElementPromoCodeUserName, tvElementPromoCodeAmount;

        public MyViewHolder(View view) {
            super(view);
            tvElementPromoCodeUserName = view.findViewById(R.id.tvElementPromoCodeUserName);
            tvElementPromoCodeAmount = view.findViewById(R.id.tvElementPromoCodeAmount);
        }
    }

    public AdapterPromoCode(Context ctx,List<ElementPromoCode> promoCodeList,DashboardListeners  onClickListener) {
        this.promoCodeList = promoCodeList;
        this.ctx = ctx;
        this.onClickListener=onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; attaching it here
        // would give it a parent twice.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_promocode_users, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ElementPromoCode elementPromoCode = promoCodeList.get(position);
        // Concatenating with an empty string makes a null email show as the text null.
        holder.tvElementPromoCodeUserName.setText(""+elementPromoCode.getEmail());
        // The sign goes after the number, so an amount of 5 shows as 5$.
        holder.tvElementPromoCodeAmount.setText(elementPromoCode.getAmount()+"$");

    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the catch falls through so the adapter reports zero
        // rows.
        try{
            return promoCodeList.size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Contract the owning screen implements; it receives the clicked view and its position.
     */
    public interface DashboardListeners{
        public void rowClick(View view, int pos);

    }



}
