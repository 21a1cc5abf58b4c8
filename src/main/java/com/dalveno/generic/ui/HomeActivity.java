package com.dalveno.generic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.seliconPlus.unicorn.R;

import app.user.UserSelfRequest;
import callback.Refreshable;
import common.UserPreferences;
import helper.AttendanceListener;
import helper.OrganizationStore;
import util.ObjectUtils;
import util.SessionUtil;

/**
 * The launcher: hosts the navigation graph, whose start is the dashboard. Without a signed-in user
 * it asks the backend for the user and then refreshes.
 */
public class HomeActivity extends AppCompatActivity implements AttendanceListener, Refreshable {
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        navController = host.getNavController();
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> refreshToolbar());
        if (!SessionUtil.isLoggedIn(this) || UserPreferences.getUser(this) == null) {
            new UserSelfRequest(this, response -> {
                if (!(response.getData() instanceof RetrofitErrorResponse)) {
                    SessionUtil.setLoggedIn(this, true);
                    refresh();
                }
            }).request();
        }
    }

    /** Shows the current destination's label as the title, with an up arrow away from the start. */
    public void refreshToolbar() {
        ActionBar actionBar = getSupportActionBar();
        NavDestination destination = navController.getCurrentDestination();
        if (actionBar != null && destination != null) {
            actionBar.setTitle(destination.getLabel());
            actionBar.setDisplayHomeAsUpEnabled(destination.getId() != navController.getGraph().getStartDestination());
        }
    }

    /** Called by screens that use the action bar, which the dashboard hides. */
    public void onFragmentResumed() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        refreshToolbar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    public void refresh() {
        recreate();
    }

    /** Opens the organisation's download link of the app. */
    @Override
    public void onAppUpdateRequested(boolean requested) {
        OrganizationDTO organization = OrganizationStore.getOrganization(this);
        if (requested && organization != null && ObjectUtils.hasText(organization.getAndroidAppUrl())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(organization.getAndroidAppUrl())));
        }
    }
}
