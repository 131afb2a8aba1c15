/*
 * Lists the cart's campaigns as rows, each with an HTML title, an optional HTML description and a
 * checkbox. A chosen campaign is reported to the BasketPageAdapter.CampaignSelectListener given to
 * setSelectListener. Rows whose texts contain a link select through the checkbox so the links stay
 * tappable, and other rows select through a tap anywhere on the row. The constructor's list is
 * kept by reference as the rows' source.
 */
package com.velvania.shopper.app_modules.basket;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("All")
public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.CampaignItemViewHolder> {
    private List<GetCartResponseItem.DataBean.CampaignListBean> campaigns = new ArrayList<>();
    private BasketPageAdapter.CampaignSelectListener selectListener = null;

    public CampaignAdapter(List<GetCartResponseItem.DataBean.CampaignListBean> campaigns) {
        this.campaigns = campaigns;
    }


    @Override
    public void onBindViewHolder(CampaignItemViewHolder holder, final int position) {

        if ((!campaigns.get(position).getDescription().isEmpty())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(Html.fromHtml(campaigns.get(position).getDescription()));
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }
        holder.titleView.setText(Html.fromHtml(campaigns.get(position).getTitle()));

        // A null selected flag counts as unchecked.
        Boolean selected = campaigns.get(position).getSelected();
        if (selected == null)
            selected = false;

        // The old listener is removed before setChecked, so restoring the state of a recycled
        // holder does not report a selection for the campaign it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected);

        // Texts with links keep the row clickable for the links; only the checkbox selects then
        if ((campaigns.get(position).getDescription().contains("href")) ||
            (campaigns.get(position).getTitle().contains("href"))) {
            // LinkMovementMethod makes the link spans from Html.fromHtml respond to taps.
            holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

            holder.checkBox.setClickable(true);
            // The row listener is cleared so a recycled holder does not keep the row-wide
            // selection of a link-free campaign.
            holder.itemView.setOnClickListener(null);

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The callback keeps the position from bind time; it is cleared before
                    // setChecked runs during a later rebind of this holder. A null selectListener
                    // throws here.
                    selectListener.onCampaignSelected(campaigns.get(position));
                }
            });

        } else {
            // Holders are recycled, so both listeners are reset on every bind.
            holder.checkBox.setClickable(false);

            // The tap only calls the listener and does not toggle the checkbox. The checked state
            // changes only when a later bind reads new data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    selectListener.onCampaignSelected(campaigns.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    public CampaignItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_campaign, parent, false);
        return new CampaignItemViewHolder(view);
    }

    /**
     * Replaces the listener for all rows, including rows already bound, because the click handlers
     * read this field when clicked.
     */
    public void setSelectListener(BasketPageAdapter.CampaignSelectListener listener) {
        this.selectListener = listener;
    }

    public static class CampaignItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView titleView;
        private TextView descriptionView;

        private CampaignItemViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.checkbox);
            this.titleView = view.findViewById(R.id.title);
            this.descriptionView = view.findViewById(R.id.description);
            // setButtonTintList exists from API 21, so older devices keep the default checkbox
            // tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.checkBox.setButtonTintList(ColorsAndBackgrounds.INSTANCE.getCartCampaignCheckboxBackground());
            }
        }

    }

}
