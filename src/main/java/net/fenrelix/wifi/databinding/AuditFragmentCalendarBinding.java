/*
 * Gives typed, non-null access to thirty-two child views of the audit_fragment_calendar layout
 * plus its LinearLayout root. Callers get an instance either from inflate, which builds the layout
 * and passes its root to bind, or from bind directly with a root inflated elsewhere. bind looks up
 * each id in a fixed order, stops at the first one it cannot find and throws with that id's
 * resource name. The private constructor runs only after every lookup has succeeded. Every field
 * is final and assigned once, so an instance never changes the views it points to.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import net.fenrelix.wifi.R;

@SuppressWarnings({"ALL"})
public final class AuditFragmentCalendarBinding implements ViewBinding {
    // Private and exposed only through getRoot. bind fills it by casting the root to LinearLayout,
    // so a layout whose top element has another type fails with ClassCastException instead of the
    // missing-id error.
    @NonNull
    private final LinearLayout rootView;
    // Each public view field is non-null in any instance, because the constructor is reached only
    // after bind has found every view, so callers need no null checks. The views stay reachable
    // for as long as the binding object is.
    @NonNull
    public final ImageView btHomeNavJin;
    // findViewById returns a generic type, so the assignment in bind casts to CalendarView. If the
    // calendarView id sat on a different view class, bind would fail with ClassCastException
    // rather than report it as missing.
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ImageView ivTmpImg;
    @NonNull
    public final CalendarLayout lyCalendar;
    @NonNull
    public final ConstraintLayout lyDateInfo;
    @NonNull
    public final LinearLayout lyReminder;
    @NonNull
    public final LinearLayout lyWeather;
    @NonNull
    public final RelativeLayout navBar;
    // Field names follow their ids in camelCase, e.g. txt_date_huangli becomes txtDateHuangli. Ids
    // already in camelCase, such as nestedScrollView and calendarView, keep their name unchanged.
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtDateDesc;
    @NonNull
    public final TextView txtDateHuangli;
    @NonNull
    public final TextView txtTitleDate;
    @NonNull
    public final TextView txtTmp;
    @NonNull
    public final TextView txtTmpScope;
    @NonNull
    public final TextView txtWeatherLocation;
    // The weather fields form three runs of five (img, time and tmp, with suffixes 1 to 5), held
    // as separate fields rather than arrays. Adding a sixth item means a new field, a constructor
    // parameter and assignment, a lookup in bind, and an argument in the constructor call there.
    @NonNull
    public final ImageView weatherItemImg1;
    @NonNull
    public final ImageView weatherItemImg2;
    @NonNull
    public final ImageView weatherItemImg3;
    @NonNull
    public final ImageView weatherItemImg4;
    @NonNull
    public final ImageView weatherItemImg5;
    @NonNull
    public final TextView weatherItemTime1;
    @NonNull
    public final TextView weatherItemTime2;
    @NonNull
    public final TextView weatherItemTime3;
    @NonNull
    public final TextView weatherItemTime4;
    @NonNull
    public final TextView weatherItemTime5;
    @NonNull
    public final TextView weatherItemTmp1;
    @NonNull
    public final TextView weatherItemTmp2;
    @NonNull
    public final TextView weatherItemTmp3;
    @NonNull
    public final TextView weatherItemTmp4;
    @NonNull
    public final TextView weatherItemTmp5;

    // Private, so bind is the only way to build an instance and every argument has already passed
    // its null check. Arguments are positional and most share the TextView or ImageView type.
    // Swapping two of the same type, such as weatherItemTmp2 and weatherItemTmp3, would still
    // compile but wire the wrong view, so the order here must match the call in bind.
    private AuditFragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btHomeNavJin,
            @NonNull CalendarView calendarView, @NonNull ImageView ivTmpImg, @NonNull CalendarLayout lyCalendar,
            @NonNull ConstraintLayout lyDateInfo, @NonNull LinearLayout lyReminder, @NonNull LinearLayout lyWeather,
            @NonNull RelativeLayout navBar, @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvLocation,
            @NonNull TextView txtDate, @NonNull TextView txtDateDesc, @NonNull TextView txtDateHuangli,
            @NonNull TextView txtTitleDate, @NonNull TextView txtTmp, @NonNull TextView txtTmpScope,
            @NonNull TextView txtWeatherLocation, @NonNull ImageView weatherItemImg1,
            @NonNull ImageView weatherItemImg2, @NonNull ImageView weatherItemImg3,
            @NonNull ImageView weatherItemImg4, @NonNull ImageView weatherItemImg5,
            @NonNull TextView weatherItemTime1, @NonNull TextView weatherItemTime2,
            @NonNull TextView weatherItemTime3, @NonNull TextView weatherItemTime4,
            @NonNull TextView weatherItemTime5, @NonNull TextView weatherItemTmp1,
            @NonNull TextView weatherItemTmp2, @NonNull TextView weatherItemTmp3,
            @NonNull TextView weatherItemTmp4, @NonNull TextView weatherItemTmp5) {
        // Plain assignments with no checks of their own; the non-null promise of the annotations
        // rests entirely on bind.
        this.rootView = rootView;
        this.btHomeNavJin = btHomeNavJin;
        this.calendarView = calendarView;
        this.ivTmpImg = ivTmpImg;
        this.lyCalendar = lyCalendar;
        this.lyDateInfo = lyDateInfo;
        this.lyReminder = lyReminder;
        this.lyWeather = lyWeather;
        this.navBar = navBar;
        this.nestedScrollView = nestedScrollView;
        this.tvLocation = tvLocation;
        this.txtDate = txtDate;
        this.txtDateDesc = txtDateDesc;
        this.txtDateHuangli = txtDateHuangli;
        this.txtTitleDate = txtTitleDate;
        this.txtTmp = txtTmp;
        this.txtTmpScope = txtTmpScope;
        this.txtWeatherLocation = txtWeatherLocation;
        this.weatherItemImg1 = weatherItemImg1;
        this.weatherItemImg2 = weatherItemImg2;
        this.weatherItemImg3 = weatherItemImg3;
        this.weatherItemImg4 = weatherItemImg4;
        this.weatherItemImg5 = weatherItemImg5;
        this.weatherItemTime1 = weatherItemTime1;
        this.weatherItemTime2 = weatherItemTime2;
        this.weatherItemTime3 = weatherItemTime3;
        this.weatherItemTime4 = weatherItemTime4;
        this.weatherItemTime5 = weatherItemTime5;
        this.weatherItemTmp1 = weatherItemTmp1;
        this.weatherItemTmp2 = weatherItemTmp2;
        this.weatherItemTmp3 = weatherItemTmp3;
        this.weatherItemTmp4 = weatherItemTmp4;
        this.weatherItemTmp5 = weatherItemTmp5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root object on every call, typed as LinearLayout through a covariant
        // override of the ViewBinding method.
        return rootView;
    }

    @NonNull
    public static AuditFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build layout params from the root
        // element's layout_ attributes, and the root is left unattached. The caller must add
        // getRoot() to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. It still uses a non-null parent to create
        // fitting layout params for the root, and attachment, if asked for, happens in the next
        // step.
        View root = inflater.inflate(R.layout.audit_fragment_calendar, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            // addView runs before bind, so if bind then throws for a missing id, root remains
            // attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    // Accepts any view whose tree holds the ids, not only one built by inflate. findViewById
    // checks rootView itself and then its descendants and returns the first match, so with
    // duplicate ids the first one found is bound.
    @NonNull
    public static AuditFragmentCalendarBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Every break leaves this block with id holding the id of the failed lookup and skips the
        // return, so control falls to the error path below. The block's only other exit is that
        // return.
        missingId: {
            // Lookups run in this order and the first failure is the one reported: if tv_location
            // and txt_date were both absent, only tv_location would appear in the message.
            id = R.id.bt_home_nav_jin;
            ImageView btHomeNavJin = rootView.findViewById(id);
            if (btHomeNavJin == null) {
                break missingId;
            }

            id = R.id.calendarView;
            CalendarView calendarView = rootView.findViewById(id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.iv_tmp_img;
            ImageView ivTmpImg = rootView.findViewById(id);
            if (ivTmpImg == null) {
                break missingId;
            }

            id = R.id.ly_calendar;
            CalendarLayout lyCalendar = rootView.findViewById(id);
            if (lyCalendar == null) {
                break missingId;
            }

            id = R.id.ly_date_info;
            ConstraintLayout lyDateInfo = rootView.findViewById(id);
            if (lyDateInfo == null) {
                break missingId;
            }

            id = R.id.ly_reminder;
            LinearLayout lyReminder = rootView.findViewById(id);
            if (lyReminder == null) {
                break missingId;
            }

            id = R.id.ly_weather;
            LinearLayout lyWeather = rootView.findViewById(id);
            if (lyWeather == null) {
                break missingId;
            }

            id = R.id.nav_bar;
            RelativeLayout navBar = rootView.findViewById(id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.txt_date;
            TextView txtDate = rootView.findViewById(id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_date_desc;
            TextView txtDateDesc = rootView.findViewById(id);
            if (txtDateDesc == null) {
                break missingId;
            }

            id = R.id.txt_date_huangli;
            TextView txtDateHuangli = rootView.findViewById(id);
            if (txtDateHuangli == null) {
                break missingId;
            }

            id = R.id.txt_title_date;
            TextView txtTitleDate = rootView.findViewById(id);
            if (txtTitleDate == null) {
                break missingId;
            }

            id = R.id.txt_tmp;
            TextView txtTmp = rootView.findViewById(id);
            if (txtTmp == null) {
                break missingId;
            }

            id = R.id.txt_tmp_scope;
            TextView txtTmpScope = rootView.findViewById(id);
            if (txtTmpScope == null) {
                break missingId;
            }

            id = R.id.txt_weather_location;
            TextView txtWeatherLocation = rootView.findViewById(id);
            if (txtWeatherLocation == null) {
                break missingId;
            }

            // Each run of five finishes before the next starts, so all weather_item_img ids come
            // before any weather_item_time id. A missing weather_item_img3 therefore means no time
            // or tmp item is looked up.
            id = R.id.weather_item_img1;
            ImageView weatherItemImg1 = rootView.findViewById(id);
            if (weatherItemImg1 == null) {
                break missingId;
            }

            id = R.id.weather_item_img2;
            ImageView weatherItemImg2 = rootView.findViewById(id);
            if (weatherItemImg2 == null) {
                break missingId;
            }

            id = R.id.weather_item_img3;
            ImageView weatherItemImg3 = rootView.findViewById(id);
            if (weatherItemImg3 == null) {
                break missingId;
            }

            id = R.id.weather_item_img4;
            ImageView weatherItemImg4 = rootView.findViewById(id);
            if (weatherItemImg4 == null) {
                break missingId;
            }

            id = R.id.weather_item_img5;
            ImageView weatherItemImg5 = rootView.findViewById(id);
            if (weatherItemImg5 == null) {
                break missingId;
            }

            id = R.id.weather_item_time1;
            TextView weatherItemTime1 = rootView.findViewById(id);
            if (weatherItemTime1 == null) {
                break missingId;
            }

            id = R.id.weather_item_time2;
            TextView weatherItemTime2 = rootView.findViewById(id);
            if (weatherItemTime2 == null) {
                break missingId;
            }

            id = R.id.weather_item_time3;
            TextView weatherItemTime3 = rootView.findViewById(id);
            if (weatherItemTime3 == null) {
                break missingId;
            }

            id = R.id.weather_item_time4;
            TextView weatherItemTime4 = rootView.findViewById(id);
            if (weatherItemTime4 == null) {
                break missingId;
            }

            id = R.id.weather_item_time5;
            TextView weatherItemTime5 = rootView.findViewById(id);
            if (weatherItemTime5 == null) {
                break missingId;
            }

            id = R.id.weather_item_tmp1;
            TextView weatherItemTmp1 = rootView.findViewById(id);
            if (weatherItemTmp1 == null) {
                break missingId;
            }

            id = R.id.weather_item_tmp2;
            TextView weatherItemTmp2 = rootView.findViewById(id);
            if (weatherItemTmp2 == null) {
                break missingId;
            }

            id = R.id.weather_item_tmp3;
            TextView weatherItemTmp3 = rootView.findViewById(id);
            if (weatherItemTmp3 == null) {
                break missingId;
            }

            id = R.id.weather_item_tmp4;
            TextView weatherItemTmp4 = rootView.findViewById(id);
            if (weatherItemTmp4 == null) {
                break missingId;
            }

            id = R.id.weather_item_tmp5;
            TextView weatherItemTmp5 = rootView.findViewById(id);
            if (weatherItemTmp5 == null) {
                break missingId;
            }

            // Reached only when all thirty-two lookups succeeded. The cast of rootView to
            // LinearLayout happens here, after the lookups, so a wrong root type surfaces only
            // once every id has been found.
            return new AuditFragmentCalendarBinding((LinearLayout) rootView, btHomeNavJin, calendarView, ivTmpImg,
                    lyCalendar, lyDateInfo, lyReminder, lyWeather, navBar, nestedScrollView, tvLocation, txtDate,
                    txtDateDesc, txtDateHuangli, txtTitleDate, txtTmp, txtTmpScope, txtWeatherLocation, weatherItemImg1,
                    weatherItemImg2, weatherItemImg3, weatherItemImg4, weatherItemImg5, weatherItemTime1,
                    weatherItemTime2, weatherItemTime3, weatherItemTime4, weatherItemTime5, weatherItemTmp1,
                    weatherItemTmp2, weatherItemTmp3, weatherItemTmp4, weatherItemTmp5);
        }
        // getResourceName turns the int id back into its package:type/entry form; a failed
        // weather_item_img3 lookup, for example, yields a name ending in id/weather_item_img3. The
        // name is resolved only on this failure path, never for successful lookups.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so bind either returns a
        // complete binding or none at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
