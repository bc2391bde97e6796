/*
 * Runs a multi-page registration form in a ViewPager, with a row of dot indicators and Back and
 * Next text buttons. setupViews wires the toolbar arrow and both buttons, attaches a
 * RegistrationPagerAdapter and builds one dot per page. Next asks the current page's fragment to
 * validate its fields and advances only if the check passes. onPageSelected keeps the dots and the
 * button visibility in step with the page shown. registrationData is a map owned by the activity
 * and handed out through getRegistrationData.
 */
package com.zaldatro.app.views.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.adapters.RegistrationPagerAdapter;
import com.zaldatro.app.utils.UiUtils;
import com.zaldatro.app.views.fragments.RegistrationStepOneFragment;
import com.zaldatro.app.views.fragments.RegistrationStepTwoFragment;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView backText;
    private TextView nextText;
    /**
     * Holds one dot per adapter page, indexed by page position. It is sized once in setupDots and
     * not rebuilt if the page count changes.
     */
    private ImageView[] dots;
    private RegistrationPagerAdapter pagerAdapter;
    /**
     * Created in onCreate before setupViews, so once creation has run the getter returns a
     * non-null map.
     */
    private Map<String, String> registrationData;


    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.register_toolbar);

        View backArraw = toolbar.findViewById(R.id.back_arraw);
        backArraw.setOnClickListener(this);

        backText = findViewById(R.id.txt_back);
        nextText = findViewById(R.id.txt_next);

        backText.setOnClickListener(this);
        nextText.setOnClickListener(this);

        viewPager = findViewById(R.id.registration_viewpager);
        viewPager.addOnPageChangeListener(this);

        dotsLayout = findViewById(R.id.viewPagerCountDots);

        // The drawable manager loads the two arrow icons. Back gets its arrow on the left and Next
        // gets its arrow on the right.
        AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
        Drawable leftArrowDrawable = drawableManager.getDrawable(this, R.drawable.ic_navigate_before_black_24px);
        backText.setCompoundDrawablesWithIntrinsicBounds(leftArrowDrawable, null, null, null);

        Drawable rightArrowDrawable = drawableManager.getDrawable(this, R.drawable.ic_navigate_next_black_24px);
        nextText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrowDrawable, null);

        pagerAdapter = new RegistrationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        setupDots();
    }


    private void setupDots() {
        // The dot count comes from the adapter, so a page added to the adapter gets its dot
        // automatically.
        int pageSize = pagerAdapter.getCount();
        dots = new ImageView[pageSize];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes pixels, so 20 on each side leaves 40 px between neighbouring dots.
            params.setMargins(20, 0, 20, 0);
            dotsLayout.addView(dots[i], params);
        }

        // The first dot is marked because the pager starts on page 0. The adapter needs at least
        // one page, or dots[0] is out of range.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public Map<String, String> getRegistrationData() {
        return registrationData;
    }

    @Override
    public void onPageSelected(int position) {
        int pageSize = pagerAdapter.getCount();
        // Every dot is reset before the selected one is marked. For example, moving to page 1 of 2
        // sets dot 0 to the unselected drawable and dot 1 to the selected one.
        for (int j = 0; j < pageSize; j++) {
            dots[j].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot));

        // Page 0 shows only Next, and every later page shows only Back.
        if (position == 0) {
            backText.setVisibility(View.INVISIBLE);
            nextText.setVisibility(View.VISIBLE);
        } else {
            backText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Stays false unless the page's own check passes. The default case lets pages past the
        // second through without any check.
        boolean canGoToNext = false;

        switch (view.getId()) {
            case R.id.back_arraw:
                finish();
                break;
            case R.id.txt_back:
                //we hide the keyboard
                UiUtils.hideKeyboard(this);

                int currentPage = viewPager.getCurrentItem();
                // On page 0, Back does nothing.
                if (currentPage > 0)
                    viewPager.setCurrentItem(currentPage - 1);
                break;
            case R.id.txt_next:
                UiUtils.logEvent(this, "REGISTRATION_NEXT_CLICKED", "", "");
                // currentPage is the variable declared in the txt_back case; switch cases share
                // one scope, so it is assigned here before use.
                currentPage = viewPager.getCurrentItem();

                switch (currentPage) {
                    case 0:
                        // The cast relies on the adapter returning RegistrationStepOneFragment at
                        // position 0 and RegistrationStepTwoFragment at position 1. Any other type
                        // at those positions throws ClassCastException.
                        RegistrationStepOneFragment registrationOneFragment = (RegistrationStepOneFragment) pagerAdapter.getItem(currentPage);
                        canGoToNext = registrationOneFragment.validateFields();
                        break;
                    case 1:
                        RegistrationStepTwoFragment registrationTwoFragment = (RegistrationStepTwoFragment) pagerAdapter.getItem(currentPage);
                        canGoToNext = registrationTwoFragment.validateFields();
                        break;
                    default:
                        canGoToNext = true;
                        break;
                }

                //we hide the keyboard
                UiUtils.hideKeyboard(this);

                // Advances only within the page range and after validation. With 2 pages, Next on
                // page 1 gives 1 + 1 < 2, which is false, so the pager stays put.
                if (currentPage + 1 < pagerAdapter.getCount() && canGoToNext)
                    viewPager.setCurrentItem(currentPage + 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same rule as the login screen: the string "true" sets FLAG_SECURE, and anything
        // else clears it.
        String flagSecure = this.getResources().getString(R.string.login_screens);
        if(flagSecure.equals("true")){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }else{
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_registration);
        registrationData = new HashMap<>();
        setupViews();
    }
}
