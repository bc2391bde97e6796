package com.zaldatro.app.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.interfaces.DashboardListener;

/**
 * The dashboard section's home: a welcome text. The activity hands it its listener on attach.
 */
public class DashboardFragment extends Fragment {

    private DashboardListener dashboardListener;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    public void setDashboardListener(DashboardListener dashboardListener) {
        this.dashboardListener = dashboardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    /**
     * Whenever the dashboard shows, its drawer entry is the highlighted one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dashboardListener != null) {
            dashboardListener.resetNavigationSelection();
        }
    }
}
