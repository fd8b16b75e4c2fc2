/*
 * Shows a non-cancelable age dialog. The user picks an age on a slider and must tick the
 * personal-data checkbox. For ages 13 and up in the EEA or an unknown location, the user must also
 * choose an ad consent option. onCreateView restores the stored age, consent and checkbox values
 * from MyApp's shared preferences and wires the listeners. showAge keeps the label and consent
 * block in step with the slider. The Next button validates the input and calls accept, which saves
 * all three values, posts a ShowAds event and closes the dialog.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.ConsentInformation;
import com.pelravo.skmine.princessskinsforminecraft.eventbus.ShowAds;

import org.greenrobot.eventbus.EventBus;

public class AgeChange extends DialogFragment {

    SeekBar ageNumber = null;
    TextView agecount;
    TextView privatePol;
    LinearLayout linearLayout;
    RadioGroup radioGroup;
    /**
     * Mirrors the slider position; showAge overwrites it on every change.
     */
    int userAge= 0;
    AppCompatButton next;
    SharedPreferences preferences;
    CheckBox checkBox;
    /**
     * Tracks the checkbox state, though accept reads the checkbox directly instead of this field.
     */
    boolean ppchecked;
    /**
     * Ad consent choice. It defaults to true when nothing is stored, and the Next button sets it
     * again before accept saves it.
     */
    boolean consent;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window title bar; requestFeature has to run before the dialog's content is
        // set, so it happens right after the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog2);
        // This preferences field is not read later; the stored values go through
        // MyApp.getSharedPreferences instead.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // With cancel disabled, back presses and outside taps cannot close the dialog, so accept
        // is the only way to dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.agechange, container, false);
        userAge = MyApp.getSharedPreferences().getInt("user_age1",0 );
        consent = MyApp.getSharedPreferences().getBoolean("consent",true );
        ppchecked = MyApp.getSharedPreferences().getBoolean("private_policy",false );
        linearLayout = v.findViewById(R.id.consent_layout);
        privatePol = v.findViewById(R.id.textView7);
        radioGroup = v.findViewById(R.id.radioGroup);
        // A radio button is preselected only for a stored age of 13 or more; for a first run (age
        // 0) or a younger age, none is checked.
        if (userAge>=13) {
            if (consent) {
                radioGroup.check(R.id.radioButton);
            } else {
                radioGroup.check(R.id.radioButton2);
            }
        }
        privatePol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://appmaker.example/pp/privacy_policy_en.html"));
                startActivity(intent);
            }
        });

        // Personal data processing onCreate view
        checkBox = v.findViewById(R.id.checkBox);
        checkBox.setChecked(ppchecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ppchecked=b;
            }
        });
        // AgeChange slider onCreate
        ageNumber = v.findViewById(R.id.age_seekbar);
        // Progress is set before the change listener is attached, so this does not trigger
        // showAge. The explicit call below does that, after agecount and the consent layout have
        // been found, because showAge uses both.
        ageNumber.setProgress(userAge);
        agecount = v.findViewById(R.id.textView6);
        showAge(userAge);
        next = v.findViewById(R.id.nextbutton);
        ageNumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                showAge(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: an age of 0 means the slider was never moved, then the
                // checkbox must be ticked, then the consent choice is needed if its block is
                // shown. Each failure shakes the offending view and leaves the dialog open.
                if(ageNumber.getProgress()==0){
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error);
                    Toast.makeText(getContext(), getResources().getString(R.string.setagetext), Toast.LENGTH_SHORT).show();
                    ageNumber.startAnimation(shake);
                } else {

                    if (!checkBox.isChecked()){
                        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error);
                        Toast.makeText(getContext(),getResources().getString(R.string.ppageenotif), Toast.LENGTH_SHORT).show();
                        checkBox.startAnimation(shake);
                    } else {
                        // When the consent block is visible, the user must have picked one of the
                        // two radio buttons; with neither picked, only the block shakes.
                        if (linearLayout.getVisibility()!=View.GONE) {
                            if (radioGroup.getCheckedRadioButtonId()== R.id.radioButton) {
                                consent = true;
                                accept();
                            } else if(radioGroup.getCheckedRadioButtonId()== R.id.radioButton2) {
                                consent = false;
                                accept();
                            } else {
                                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error);
                                linearLayout.startAnimation(shake);
                            }
                        } else {
                            // With the block hidden, consent follows age alone: a slider at 10
                            // gives false, and a slider at 15 outside the EEA gives true.
                            if (ageNumber.getProgress()<=12){
                                consent = false;
                                accept();
                            } else {
                                consent = true;
                                accept();
                            }
                        }
                    }
                }

            }
        });


        return v;
    }

    private void accept() {
        int age = ageNumber.getProgress();
        boolean pp = checkBox.isChecked();
        // The three values are written under the same keys onCreateView reads, so reopening the
        // dialog restores them; apply writes asynchronously.
        MyApp.getSharedPreferences().edit().putInt("user_age1", age).putBoolean("private_policy", pp).putBoolean("consent", consent).apply();
        // Posts ShowAds with 4 to the default EventBus so any subscriber can react before the
        // dialog closes.
        EventBus.getDefault().post(new ShowAds(4));
        dismiss();
    }
private void showAge(int progress){
    // Updates the age and label and decides whether the consent block is shown; the EEA-or-unknown
    // test asks the Google consent SDK about the request location.
    userAge = progress;
    // At 18 the label reads 18+ instead of the number.
    if (progress==18) {
        agecount.setText("18+");
        if (ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown()){
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
    else agecount.setText(String.valueOf(progress));
    // Ages 0 to 12 always hide the consent block, so the Next button sets their consent to false.
    if (userAge>=0 && userAge<3){
        linearLayout.setVisibility(View.GONE);
    } else if (userAge>=3 && userAge<7){
        linearLayout.setVisibility(View.GONE);
    } else if (userAge>=7 && userAge<13){
        linearLayout.setVisibility(View.GONE);
    } else if (userAge>=13 & userAge<=17){
        if (ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown()){
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
}
