package com.belsalin.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.models.Section;

import in.belsalin.income_tax.R;

import java.util.ArrayList;

/**
 * Cards for search hits, with the search text marked in each section's heading and body.
 */
public class SearchResultListArrayAdapter extends RecyclerView.Adapter<SearchResultListArrayAdapter.SearchResultSectionHolder>{
    private final Context context;
    private final ArrayList<Section> sections;
    private final String searchText;

    class SearchResultSectionHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitle;
        public TextView sectionText;

        public SearchResultSectionHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.search_result_card_title);
            sectionText = itemView.findViewById(R.id.section_text);
        }
    }

    @Override
    @NonNull
    public SearchResultSectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.search_result_rowlayout, parent, false);
        return new SearchResultSectionHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultSectionHolder holder, int position) {
        // Matching is case-sensitive, so only occurrences in the exact same case are marked.
        Section section = sections.get(position);

        // Highlight the search text literally, not as a regular expression
        String title = section.getSectionnum() + ":" + section.getHeading().replace(searchText, "<span style=\"color:yellow\">" + searchText + "</span>");
        holder.sectionTitle.setText(Html.fromHtml(title));

        // Each line ends with <br>, so ["a","b"] becomes "a<br>b<br>" and shows as two lines.
        // The body uses a yellow background highlight, while the heading above colours the matched
        // text itself. Lines are highlighted before the <br> is added, so the tag stays whole.
        StringBuilder sb = new StringBuilder();
        for (String line: section.getLines()) {
            sb.append(line.replace(searchText, "<span style=\"background:yellow\">" + searchText + "</span>"));
            sb.append("<br>");
        }

        String text = sb.toString();
        holder.sectionText.setText(Html.fromHtml(text));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public SearchResultListArrayAdapter(Context context, ArrayList<Section> sections, String searchText) {
        this.context = context;
        this.sections = sections;
        this.searchText = searchText;
    }

}
