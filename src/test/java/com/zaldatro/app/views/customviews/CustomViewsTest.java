/*
 * Robolectric tests of the app's custom text views, inflated from real layouts under AppTheme.
 * font reads which asset a view's typeface came from through Robolectric's ShadowTypeface. px
 * turns sp or dp into pixels with the test display metrics, so the expected sizes follow the
 * screen density. The tests check that a font attribute picks the face, that each view without one
 * falls back to its own default, that setFontFace changes the face at run time, and that the
 * button and edit text set their own colour, text size and padding.
 */
package com.zaldatro.app.views.customviews;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zaldatro.app.AppTestSupport;
import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.utils.TypefaceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest extends AppTestSupport {

    private static final String REGULAR = "fonts/NOTOREGULAR.ttf";
    private static final String BOLD_ITALIC = "fonts/NOTOBOLDITALIC.ttf";

    private static View inflate(int layout) {
        // Inflating through a theme wrapper lets the layouts' theme attributes resolve, and with a
        // null parent the result is a detached view tree.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(layout, null);
    }

    /** The asset the view's font was loaded from. */
    private static String font(View view) {
        // Robolectric records the asset path as the family name when a typeface is created from an
        // asset, so the path can be compared directly.
        ShadowTypeface typeface = Shadow.extract(((TextView) view).getTypeface());
        return typeface.getFontDescription().getFamilyName();
    }

    private static float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void fontAttributePicksTheFontAndWithoutItEachViewHasItsDefault() {
        View login = inflate(R.layout.activity_login);
        // Going by these assertions, the first child of mainLayout and the login button are bold
        // italic, while the forgot-password text and the email field are regular.
        assertEquals(BOLD_ITALIC, font(((ViewGroup) login.findViewById(R.id.mainLayout)).getChildAt(0)));
        assertEquals(REGULAR, font(login.findViewById(R.id.login_forgotpassword)));
        CustomTextView text = (CustomTextView) ((ViewGroup) login.findViewById(R.id.mainLayout)).getChildAt(1);
        // setFontFace replaces the face after inflation, overriding whatever the layout gave the
        // view.
        text.setFontFace(TypefaceHelper.FontStyle.NOTOBOLDITALIC);
        assertEquals(BOLD_ITALIC, font(text));
        assertEquals(REGULAR, font(login.findViewById(R.id.et_login_email)));
        assertEquals(BOLD_ITALIC, font(login.findViewById(R.id.btn_login)));

        // Views in other layouts keep the regular face as well.
        assertEquals(REGULAR, font(inflate(R.layout.activity_existing_session_pin_login).findViewById(R.id.pin_value1)));
        assertEquals(REGULAR, font(inflate(R.layout.load_your_wallet_move_funds_first_section_item).findViewById(R.id.load_amount)));
    }

    @Test
    public void buttonAndEditTextSetTheirOwnColourSizeAndPadding() {
        View login = inflate(R.layout.activity_login);
        TextView button = login.findViewById(R.id.btn_login);
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // Text size is compared in pixels within 0.01, so the expected 14sp is 14 times the scaled
        // density.
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 14), button.getTextSize(), 0.01f);
        // Padding is a whole number of pixels, so the expected 8dp is cast to int; the left
        // padding must be 0.
        assertEquals((int) px(TypedValue.COMPLEX_UNIT_DIP, 8), button.getPaddingTop());
        assertEquals((int) px(TypedValue.COMPLEX_UNIT_DIP, 8), button.getPaddingBottom());
        assertEquals(0, button.getPaddingLeft());

        TextView editText = login.findViewById(R.id.et_login_email);
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 16), editText.getTextSize(), 0.01f);
    }
}
