/*
 * Feeds forms to a RecyclerView as buttons labelled with the form number, and filters them by
 * text. It keeps two lists. formList is the caller's list; it is displayed and rewritten in place
 * by each filter. formListFull is a copy taken at construction, and every filter searches it. Row
 * taps go to the listener given to setOnItemClickListener. Set that listener before holders are
 * created, because each holder captures the listener current at its creation.
 */
package com.belsalin.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.models.Form;

import in.belsalin.income_tax.R;

import java.util.ArrayList;
import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.FormButtonViewHolder> implements Filterable {

    private static final String TAG = "ContentValues";

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static interface OnItemClickListener {
        public void onClick(int position);
    }

    public static class FormButtonViewHolder extends RecyclerView.ViewHolder{
        public Button button;

        public FormButtonViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            button = itemView.findViewById(R.id.showChapters);
            button.setFocusable(false);
            button.setFocusableInTouchMode(false);
            button.setClickable(false);

            // The whole row view takes the click, because the button itself was made non-clickable
            // above.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        Log.d(TAG, "AB: Position  " + position);
                        // getAdapterPosition returns NO_POSITION when the holder's item was
                        // removed or its layout is pending, so such taps are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onClick(position);
                        }
                    }
                }
            });
        }
    }

    private List<Form> formList;
    private List<Form> formListFull;

    public FormListAdapter(List<Form> formList) {
        this.formList = formList;
        // This copy is the fixed source for filtering; forms added to the caller's list later are
        // not searched.
        this.formListFull = new ArrayList<Form>(formList);
    }

    @NonNull
    @Override
    public FormButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.example_item, parent, false);
        return new FormButtonViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FormButtonViewHolder holder, int position) {
        Form currentForm = formList.get(position);
        String formnum = currentForm.getFormnum();
        holder.button.setText(formnum);
    }

    @Override
    public int getItemCount() {
        return formList.size();
    }

    @Override
    public Filter getFilter() {
        return formFilter;
    }

    private Filter formFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Form> filteredList = new ArrayList<>();

            // The empty check runs before trimming. A constraint of only spaces trims to "", which
            // every title contains, so all forms are kept.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(formListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Form item : formListFull) {
                    // Number and title are joined with no separator, so a pattern can span the
                    // join. For example, number "F1" and title "Abc" give "f1abc", which matches
                    // the pattern "1a".
                    String title = item.getFormnum() + item.getTitle();
                    if (title.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. It rewrites the caller's list in place
            // with the filtered forms and redraws every row.
            formList.clear();
            formList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
