/*
 * Shows wallet activity entries in a RecyclerView, one row per item, with the entry's timestamp
 * split into day, short month name and year beside its amounts, currency and notes.
 * onCreateViewHolder inflates the row layout and lets ButterKnife fill the ViewHolder fields.
 * onBindViewHolder then parses the item's date string and writes every field for the given
 * position.
 */
package com.zaldatro.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldatro.app.BAExchange.live.R;
import com.zaldatro.app.data.model.WalletActivityResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WalletActivitiesAdapter extends RecyclerView.Adapter<WalletActivitiesAdapter.ViewHolder> {
    /**
     * Kept by reference, so the count and the rows follow whatever the caller's list holds.
     */
    private List<WalletActivityResponse.Data.ActivityItem> items;

    public WalletActivitiesAdapter(List<WalletActivityResponse.Data.ActivityItem> items) {
        this.items = items;
    }

    /**
     * Takes a zero-based month as Calendar.MONTH returns it: 0 gives Jan. and 11 gives Dec.; any
     * other value falls outside the array and throws.
     */
    public static String getMonthName(int month) {
        String[] months = new String[]{"Jan.", "Feb.", "Mar.", "Apr.", "May",
                "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."};

        return months[month];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletActivityResponse.Data.ActivityItem item = items.get(position);
        String dateAsString = item.getDate();
        // The pattern expects a literal T between date and time and a numeric offset such as +0200
        // at the end; a new formatter is built for each bind.
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = fullFormat.parse(dateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The calendar uses the device's default time zone, so the parsed instant is shown in
        // local time and the day printed can differ from the day written in the string when the
        // offsets differ.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        System.out.println(cal.get(Calendar.DAY_OF_WEEK));
        // Day and year are turned into text by string concatenation, because setText with a bare
        // int would be read as a resource id.
        holder.day.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
        holder.year.setText(cal.get(Calendar.YEAR) + "");
        holder.month.setText("" + getMonthName(cal.get(Calendar.MONTH)));
        holder.creditAdded.setText(item.getCreditAdded());
        holder.sourceCurrency.setText(item.getSourceCurrency());
        holder.notes.setText(item.getNotes());
        holder.beforeValue.setText(item.getBeforeValue());
        holder.afterValue.setText(item.getAfterValue());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_activity_item, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.before_value)
        TextView beforeValue;
        @BindView(R.id.after_value)
        TextView afterValue;
        @BindView(R.id.day)
        TextView day;
        @BindView(R.id.month)
        TextView month;
        @BindView(R.id.year)
        TextView year;
        @BindView(R.id.credit_added)
        TextView creditAdded;
        @BindView(R.id.source_currency)
        TextView sourceCurrency;
        @BindView(R.id.notes)
        TextView notes;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the generated binding class, which
            // needs every bound id present in the row layout.
            ButterKnife.bind(this, itemView);

        }
    }

}
