/*
 * Shows a contact screen listing the app settings' contact entries in a vertical RecyclerView and
 * records a screen-view analytics event. The layout must be inflated before the RecyclerView can
 * be looked up, and the view must be found before it is configured.
 */
package com.velvania.shopper.app_modules.app_info;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;

public class ContactUsActivity extends SimpleActionBarBaseActivity {
    private RecyclerView recyclerView;

    /**
     * Also looks up the RecyclerView, so this must run after inflateBodyLayout and before
     * setupRecyclerView, which dereferences the field.
     */
    private void setupToolbar() {
        this.setCustomActionBar(this.getString(R.string.contact_us), true);
        View view = this.findViewById(R.id.recyclerview);
        this.recyclerView = (RecyclerView) view;
    }

    private void setupRecyclerView() {
        // Lets the RecyclerView skip re-measuring itself when adapter contents change.
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        ContactAdapter mAdapter = new ContactAdapter(AppSettings.INSTANCE.getContactInformationList());
        this.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateBodyLayout(R.layout.activity_contact_us);
        // Recorded under a fixed screen name.
        AnalyticsTracker.INSTANCE.trackScreenView("bize_ulasin");
        this.setupToolbar();
        this.setupRecyclerView();
    }
}
