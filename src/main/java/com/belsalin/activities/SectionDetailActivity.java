/*
 * Shows one section or rule as a heading and body text. The user can step to the previous or next
 * one, bookmark it, share it, enlarge the font and have it read aloud, and the screen also shows a
 * banner ad and an interstitial ad. When the "rules" extra is 1, every lookup goes through
 * RulesService; otherwise it goes through ActService. The chosen section comes in the "section"
 * extra. currentSection holds the number of the shown section and thisSection holds its object,
 * and navigation, bookmarking, sharing and speech all work from these two fields. The menu field
 * is only set once onCreateOptionsMenu has run, and the audio menu helpers rely on it.
 */
package com.belsalin.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belsalin.models.Section;
import com.belsalin.service.ActService;
import com.belsalin.service.RulesService;

import java.util.Locale;

public class SectionDetailActivity extends AppCompatActivity {

    /**
     * Number of the section on screen. It stays empty when no section was passed in.
     */
    public String currentSection = "";
    /**
     * Text size in sp. 14 is both the starting size and the lowest size that saveFontSize will
     * store.
     */
    public int currentFontSize = 14;
    /**
     * Upper bound for increaseFont. A step past it wraps back to the default size from resources.
     */
    public int MAX_FONT_SIZE = 24;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Options menu kept from onCreateOptionsMenu so the bookmark labels and the play/stop items
     * can be switched later. It is null until then.
     */
    private Menu menu;
    private TextToSpeech textToSpeech;
    private boolean isRule = false;
    /**
     * Section object behind currentSection, read by playAudio.
     */
    private Section thisSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_detail);

        Section section = (Section) getIntent().getSerializableExtra("section");
        String type = "Section";


        // Only the value 1 counts as rules. The type word goes into the action bar title, giving
        // for example "Rule 5" versus "Section 5".
        if(getIntent().getIntExtra("rules",0)==1){
            isRule = true;
            type="Rule";
        }
        if (section != null) {
            thisSection = section;
            currentSection = section.getSectionnum();
            updateTitle(section);
            updateSectionText(section);
        } else {
            // Without a section the texts stay empty, currentSection stays "", and the title
            // becomes the type word followed by a space.
            Toast.makeText(this, "Please enter Valid Section Number", Toast.LENGTH_SHORT).show();
        }
        setActionBarDetails(section != null ? section.getSectionnum() : currentSection, type);

        loadAd();
        loadInterstialAd();

        // Runs after the text is set and applies the larger of the stored size and the default of
        // 14, which is also where increaseFont steps on from.
        currentFontSize = getCurrentFontSize();
        setFontSize(currentFontSize);

        intializeTextToSpeech();

    }

    private void loadAd() {
        MobileAds.initialize(this, this.getResources().getString(R.string.app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    private void intializeTextToSpeech() {
        // Initialisation finishes later in onInit. A failed start only shows a toast and leaves
        // textToSpeech set, so the audio items still call into it.
        textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    int result=textToSpeech.setLanguage(Locale.US);
                    // A missing or unsupported language is logged, but the success message is
                    // still logged afterwards.
                    if(result==TextToSpeech.LANG_MISSING_DATA ||
                            result==TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("TTS", "The Language is not supported!");
                    }else{
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                }else {
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine together with the activity.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private void updateSectionText(Section section) {
        // Each line is followed by a newline, so lines "a" and "b" give "a\nb\n". playAudio builds
        // the same text.
        StringBuilder lines = new StringBuilder();
        for (String line : section.getLines()) {
            lines.append(line).append("\n");
        }
        ((TextView) findViewById(R.id.section_text)).setText(lines.toString());
    }

    private void updateTitle(Section section) {
        ((TextView) findViewById(R.id.section_title)).setText(section.getHeading());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adding and removing bookmarks go to the service that matches the content type. The menu
        // is handed over so the service can switch the bookmark items.
        if(isRule) {
            if (item.getItemId() == R.id.add_to_bokmark) {
                RulesService.getInstance(getApplicationContext()).addToBookmark(currentSection, getApplicationContext(), menu);
            }

            if (item.getItemId() == R.id.remove_from_bookmark) {
                RulesService.getInstance(getApplicationContext()).removeFromBookmark(currentSection, getApplicationContext(), menu);
            }
        }else{
            if (item.getItemId() == R.id.add_to_bokmark) {
                ActService.getInstance(getApplicationContext()).addToBookmark(currentSection, getApplicationContext(), menu);
            }

            if (item.getItemId() == R.id.remove_from_bookmark) {
                ActService.getInstance(getApplicationContext()).removeFromBookmark(currentSection, getApplicationContext(), menu);
            }
        }

        if (item.getItemId() == R.id.share) {
            share();
        }

        if (item.getItemId() == R.id.increase_font) {
            increaseFont();
        }
        // The interstitial appears only if it has already loaded, and the screen closes either
        // way.
        if (item.getItemId() == android.R.id.home) {
            showInterstitial();
            finish();
        }
        if (item.getItemId() == R.id.audio) {
            playAudio();
        }
        if (item.getItemId() == R.id.stopAudio) {
            stopAudio();
        }
        // Every item is reported as handled, so none reaches the superclass.
        return true;
    }

    private void stopAudio() {
        // Stopping also swaps the menu back to the play item.
        if(textToSpeech!=null) {
            textToSpeech.stop();
            showAudioMenu();
        }
    }

    /**
     * Speaks the heading plus the lines of the section shown on screen. QUEUE_FLUSH drops any
     * speech still playing, and the menu then offers stop instead of play. Without a section there
     * is nothing to speak.
     */
    private void playAudio() {
        if (thisSection == null) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        for (String line : thisSection.getLines()) {
            lines.append(line).append("\n");
        }

        // For heading "Scope" and lines "a" and "b", this gives "Title Scope a\nb\n".
        String content="Title " + thisSection.getHeading() + " " + lines.toString();
        Log.i("TTS", "button clicked: " + content);

        int speechStatus = textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);

        if (speechStatus == TextToSpeech.ERROR) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }

        // The stop item appears even when speak returned ERROR.
        showStopAudioMenu();
    }

    /**
     * Needs menu from onCreateOptionsMenu. Together with showAudioMenu, this keeps exactly one of
     * play and stop visible.
     */
    private void showStopAudioMenu() {
        MenuItem menuItem = menu.findItem(R.id.stopAudio);
        menu.findItem(R.id.audio).setVisible(false);
        menuItem.setVisible(true);
    }

    private void showAudioMenu() {
        MenuItem menuItem = menu.findItem(R.id.stopAudio);
        menu.findItem(R.id.audio).setVisible(true);
        menuItem.setVisible(false);
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String data = getSharingText();
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);
        sendIntent.setType("text/plain");
        // The shared text also serves as the chooser's title.
        startActivity(Intent.createChooser(sendIntent,data));

    }

    /**
     * Looks the section up again by currentSection in the matching service instead of using
     * thisSection. The result reads "Section Number: <num>\nTitle: <heading>\n" followed by the
     * lines; when the lookup returns null, the text is empty.
     */
    private String getSharingText() {
        Section currentSection = null;

        if(isRule){
            currentSection =  RulesService.getInstance(getApplicationContext()).getSection(this.currentSection);
        }else{
            currentSection =  ActService.getInstance(getApplicationContext()).getSection(this.currentSection);
        }
        StringBuilder txt = new StringBuilder();
        if(currentSection!=null) {
            txt.append("Section Number: " + currentSection.getSectionnum() + "\n");
            txt.append(("Title: " + currentSection.getHeading()) + "\n");
            for(String line : currentSection.getLines()){
                txt.append(line+"\n");
            }
        }
        return txt.toString();
    }

    private void increaseFont() {
        // Steps by 2 sp: 14, 16, up to 24. From 24 the next step would be 26, which is above
        // MAX_FONT_SIZE, so the size wraps.
        int size = currentFontSize + 2;
        if (size > MAX_FONT_SIZE) {
            // wrap around to the default size from resources, converted from pixels to sp
            size = (int) (getResources().getDimension(R.dimen.section_tex_size)/ getResources().getDisplayMetrics().density);
            Toast.makeText(this, "Are you looking from moon, that you need such big font !!", Toast.LENGTH_SHORT).show();
        }
        currentFontSize = size;

        // The size is applied to both the heading and the body, then saved so that later screens
        // start at it.
        setFontSize(size);
        saveFontSize(size);
    }

    /**
     * A size is stored when it is 14 or above, so the wrap back to 14 is kept too. A smaller size
     * leaves the stored value as it was.
     */
    private void saveFontSize(int size) {

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getResources().getString(R.string.app_name_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The check reads currentFontSize, not size; the two are equal here because increaseFont
        // assigns currentFontSize before calling.
        if(currentFontSize>=14) {
            editor.putInt("current_font_size", currentFontSize);
            editor.commit();
        }
    }

    private void setFontSize(int size) {
        TextView textView = findViewById(R.id.section_text);
        TextView title = findViewById(R.id.section_title);
        // The single-argument setTextSize takes sp units.
        textView.setTextSize(size);
        title.setTextSize(size);
    }

    /**
     * Called with the clicked view. It asks the service for the number before currentSection and
     * loads that section. If no section comes back, the screen keeps the current one. Either way,
     * any speech stops and the play item returns.
     */
    public void previousSection(View view) {
        Section section = null;
        if(isRule){
            RulesService service = RulesService.getInstance(getApplicationContext());
            String prnum = service.getPreviousSection(currentSection);
            section = service.getSection(prnum);
        }else {
            ActService service= ActService.getInstance(getApplicationContext());
            String prnum = service.getPreviousSection(currentSection);
            section = service.getSection(prnum);
        }

        if (section != null) {
            // The title prefix matches the type word that onCreate used.
            getSupportActionBar().setTitle((isRule ? "Rule " : "Section ") + section.getSectionnum());
            currentSection = section.getSectionnum();
            updateTitle(section);
            updateSectionText(section);
            thisSection = section;
        }
        if(textToSpeech!=null) {
            textToSpeech.stop();
            showAudioMenu();
        }
    }

    /**
     * Works like previousSection, but with the following section number.
     */
    public void nextSection(View view) {
        Section section = null;
        if(isRule){
            RulesService service = RulesService.getInstance(getApplicationContext());
            String nextnum = service.getNextSectionNum(currentSection);
            section = service.getSection(nextnum);
        }else {
            ActService service= ActService.getInstance(getApplicationContext());
            String nextnum = service.getNextSectionNum(currentSection);
            section = service.getSection(nextnum);
        }

        if (section != null) {
            getSupportActionBar().setTitle((isRule ? "Rule " : "Section ") + section.getSectionnum());
            currentSection = section.getSectionnum();
            thisSection = section;
            updateTitle(section);
            updateSectionText(section);
        }
        if(textToSpeech!=null) {
            textToSpeech.stop();
            showAudioMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_section_detail, menu);
        this.menu = menu;

        // The bookmark state is first read from ActService and, for rules, replaced by
        // RulesService's answer. Both cases use ActService to set the menu labels.
        ActService service = ActService.getInstance(getApplicationContext());
        boolean isBmarked = service.isBookMarked(getApplicationContext(), this.currentSection);

        if(isRule){
            isBmarked = RulesService.getInstance(getApplicationContext()).isBookMarked(getApplicationContext(),this.currentSection);
        }

        service.updateBookMarkLabel(isBmarked,menu);
        return true;
    }

    private void setActionBarDetails(String sectionNum, String header) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(header+ " " + sectionNum);
    }

    /**
     * Returns the stored size when it is larger than currentFontSize, and currentFontSize
     * otherwise. With nothing stored, the default of 14 is compared. For example, stored 18 gives
     * 18 and stored 14 gives 14. Any exception falls back to currentFontSize.
     */
    public int getCurrentFontSize() {
        try {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getResources().getString(R.string.app_name_key), Context.MODE_PRIVATE);
            int savedFontSize = sharedPreferences.getInt("current_font_size", 14);
            if (savedFontSize > currentFontSize) {
                return savedFontSize;
            }
            return currentFontSize;
        } catch (Exception ex) {
            return currentFontSize;
        }
    }

    /**
     * Loads the interstitial early so showInterstitial can show it when the user leaves through
     * the up arrow.
     */
    private void loadInterstialAd() {
        MobileAds.initialize(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Nested activity that loads the bookmark layout and installs its toolbar, but fills no list.
     */
    public static class BookmarkSectionsDetails extends AppCompatActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bookmark_sections_details);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

        }


    }
}
