/*
 * A dialog offering four ways to export one skin bitmap: install it as a pack, install it as a
 * single skin, save it to a folder the user picks, or save it to the gallery. Each button first
 * shows a rewarded ad if one is loaded, or otherwise an interstitial ad, or otherwise runs its
 * action at once. The bitmap comes from the activity-scoped PrevView model and the rewarded ad
 * from the activity-scoped RewModel, both through LiveData observers set up in onCreateView. The
 * rewarded path records the chosen action in mStatus and runs it when the ad is dismissed. The
 * interstitial path stores it in actionInt for pressAction. Both paths check a local SkinData
 * record so the server download or install counter is reported at most once per record flag.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelravo.skmine.princessskinsforminecraft.api.ControllerApi;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;
import com.pelravo.skmine.princessskinsforminecraft.share.DownloadBitmapToGallery;
import com.pelravo.skmine.princessskinsforminecraft.share.InstallSkinPackToMine;
import com.pelravo.skmine.princessskinsforminecraft.share.InstallSkinToMine;
import com.pelravo.skmine.princessskinsforminecraft.viewm.PrevView;
import com.pelravo.skmine.princessskinsforminecraft.viewm.RewModel;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;
import java.util.ArrayList;

public class ExportFragment extends AppCompatDialogFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_POSITION = "param1";
    private static final String ARG_NAME = "param2";
    private static final String ARG_DOWNLOADS = "param3";
    private static final String ARG_INSTALLS = "param4";
    private static final String ARG_FILE_NAME = "param5";

    private SkinDataDao mDatabase;

    private String fileName;

    /**
     * Skin id, used as the database primary key, as the id sent to ControllerApi and in the saved
     * file names.
     */
    int mPosition;
    private String mName;
    /**
     * Local counters, each increased together with a server report in the branches below.
     */
    int mDownloads;
    int mInstalls;
    /**
     * Selected action for the interstitial path: 1 installs a pack, 2 installs a single skin, 3
     * opens the folder chooser and 4 saves to the gallery. The rewarded INSTALL branch also reads
     * 1 and 2 to choose between pack and single install.
     */
    int actionInt;

    private Bitmap mMainBitmap;

    PrevView model;
    RewModel rew;

    RewardedAd mRewardedAd;

    private PreviewFragment.OnFragmentInteractionListener mListener;

    ImageButton exit;
    AppCompatButton origin,trial,custom,gallery;

    /**
     * Set only when the user earns a reward and read when the rewarded ad is dismissed. It starts
     * as null and is reset to BLANK after each dismissal, so closing an ad without earning a
     * reward runs nothing.
     */
    REWARD_STATUS mStatus;

    private InterstitialAd mInterstitialAd;

    public ExportFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the arguments Bundle rather than a constructor, so the framework can
     * restore them when it recreates the fragment through the empty constructor.
     */
    public static ExportFragment newInstance(int position, String name, int downloads, int installs, String fileName) {
        ExportFragment fragment = new ExportFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_NAME,name);
        args.putInt(ARG_DOWNLOADS,downloads);
        args.putInt(ARG_INSTALLS,installs);
        args.putString(ARG_FILE_NAME,fileName);
        fragment.setArguments(args);
        return fragment;
    }

    public enum REWARD_STATUS{
        INSTALL,
        DOWNLOAD,
        CUSTOM,
        BLANK
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature must be called before the window gets content, which is why it runs here
        // on the freshly built dialog rather than after the view is inflated.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
        // Starts loading the interstitial early so one may be ready before a button is pressed.
        // When none is loaded, the buttons fall back to running the action directly.
        loadInterstitialAds();
        // If the arguments are missing, the fields keep their defaults: 0 for the ids and counts
        // and null for the name and file name.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
            mName = getArguments().getString(ARG_NAME);
            mDownloads = getArguments().getInt(ARG_DOWNLOADS);
            mInstalls = getArguments().getInt(ARG_INSTALLS);
            fileName = getArguments().getString(ARG_FILE_NAME);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.export_fragment, container, false);

        mDatabase = MyApp.getDaoSession().getSkinDataDao();

        origin = v.findViewById(R.id.original);
        trial = v.findViewById(R.id.trial);
        custom = v.findViewById(R.id.custom);
        gallery = v.findViewById(R.id.gallery);
        exit = v.findViewById(R.id.exit_button);

        model = new ViewModelProvider(requireActivity()).get(PrevView.class);
        // String.valueOf turns a null fileName into the text "null" rather than passing null on.
        model.initMain(String.valueOf(fileName));
        // This dialog is the lifecycle owner here, so this observer is removed when the dialog is
        // destroyed. A null value is logged and ignored, which keeps the last good bitmap.
        model.getMainBitmap().observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                if (bitmap != null){
                    mMainBitmap = bitmap;
                }else{
                    Log.e("BITMAP", String.valueOf(bitmap));
                }
            }
        });

        rew = new ViewModelProvider(requireActivity()).get(RewModel.class);
        // Each new rewarded ad from RewModel replaces mRewardedAd and gets its own dismissal
        // callback. That callback carries out whatever action mStatus names at that moment.
        rew.getRewardedAd().observe(this, new Observer<RewardedAd>() {
            @Override
            public void onChanged(RewardedAd rewardedAd) {
                if(rewardedAd != null){
                    mRewardedAd = rewardedAd;
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the ad reference to null so you don't show the ad a second time.
                            mRewardedAd = null;
                            // Same steps as actionInt 4 in pressAction. A new record is inserted
                            // and the download reported when none exists. An existing record
                            // triggers a report only while its server-download flag is false, and
                            // that flag is then set and saved.
                            if (mStatus == REWARD_STATUS.DOWNLOAD){
                                if (mMainBitmap != null){
                                    SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                                    if (skinData == null){
                                        mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,true,false,true,false));
                                        ControllerApi.setDownloads(mPosition);
                                        mDownloads++;
                                    }else{
                                        if (!skinData.getServerDownload()){
                                            skinData.setServerDownload(true);
                                            ControllerApi.setDownloads(mPosition);
                                            mDownloads++;
                                            mDatabase.update(skinData);
                                        }
                                    }
                                    DownloadBitmapToGallery.downloaderSkin(getString(R.string.skins)+" "+mPosition, getContext(), mMainBitmap);
                                }
                            }else if(mStatus == REWARD_STATUS.INSTALL){
                                if (mMainBitmap != null) {
                                    // actionInt was set by the origin or trial button before the
                                    // ad was shown, so it picks pack versus single install here.
                                    if (actionInt == 1) {
                                        ArrayList<Bitmap> skins = new ArrayList<>();
                                        skins.add(mMainBitmap);
                                        InstallSkinPackToMine.makePack("Princess", String.valueOf(mPosition), requireActivity().getApplicationContext(), skins);
                                    } else if (actionInt == 2) {
                                        InstallSkinToMine.Install(getContext(), mMainBitmap);
                                    }
                                    SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                                    if (skinData == null){
                                        mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,false,false,false,true));
                                        ControllerApi.setInstalls(mPosition);
                                        mInstalls++;
                                    }else{
                                        if (!skinData.getServerInstall()){
                                            skinData.setServerInstall(true);
                                            ControllerApi.setInstalls(mPosition);
                                            mInstalls++;
                                            mDatabase.update(skinData);
                                        }
                                    }
                                }
                            }else if (mStatus == REWARD_STATUS.CUSTOM){
                                SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                                if (skinData == null){
                                    mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,true,false,true,false));
                                    ControllerApi.setDownloads(mPosition);
                                    mDownloads++;
                                }else{
                                    if (!skinData.getServerDownload()){
                                        skinData.setServerDownload(true);
                                        ControllerApi.setDownloads(mPosition);
                                        mDownloads++;
                                        mDatabase.update(skinData);
                                    }
                                }
                                new ChooserDialog(requireActivity())
                                        .withFilter(true, false)
                                        .withStartFile(String.valueOf(Environment.getExternalStorageDirectory()))
                                        .withChosenListener(new ChooserDialog.Result() {
                                            @Override
                                            public void onChoosePath(String path, File pathFile) {
                                                if (path != null){
                                                    InstallSkinToMine.CustomSave(requireActivity(),mMainBitmap,path,mPosition);
                                                }
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                            // The status is reset first, then the shared RewModel is reset,
                            // cleared and asked to load again, in that order. A new ad then
                            // arrives through this observer and replaces mRewardedAd.
                            mStatus = REWARD_STATUS.BLANK;
                            rew.resetRewardedAds();
                            rew.cleardata();
                            rew.loadRewardedAds(requireActivity());
                        }
                    });
                }
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() on the dialog goes through onCancel and then dismisses the fragment.
                getDialog().cancel();
            }
        });
        origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before either path, because both the rewarded INSTALL branch and pressAction
                // read it.
                actionInt = 1;
                if (mRewardedAd != null){
                    mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                            // Only records the choice. The install itself runs later, in
                            // onAdDismissedFullScreenContent, once the ad is closed.
                            mStatus = REWARD_STATUS.INSTALL;
                        }
                    });
                }else{
                    showInterstitialAd();
                }
            }
        });
        trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInt = 2;
                if (mRewardedAd != null){
                    mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            mStatus = REWARD_STATUS.INSTALL;
                        }
                    });
                }else{
                    showInterstitialAd();
                }
            }
        });
        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionInt is set only on the interstitial path here, because the rewarded path
                // is driven by mStatus = CUSTOM alone.
                if(mRewardedAd != null){
                    mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            mStatus = REWARD_STATUS.CUSTOM;
                        }
                    });
                }else{
                    actionInt = 3;
                    showInterstitialAd();
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the custom button, the rewarded path uses mStatus = DOWNLOAD and the
                // interstitial path uses actionInt = 4.
                if (mRewardedAd != null){
                    mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            mStatus = REWARD_STATUS.DOWNLOAD;
                        }
                    });
                }else{
                    actionInt = 4;
                    showInterstitialAd();
                }
            }
        });
        return v;
    }

    /**
     * Runs the action chosen by actionInt. It is called directly when no interstitial is loaded,
     * or from the interstitial callbacks after the ad closes or fails to show. Actions 1, 2 and 4
     * do nothing while mMainBitmap is still null. Values other than 1 to 4 do nothing.
     */
    private void pressAction(int actionInt){
        // Builds a one-element list because makePack takes a list of skins. The pack name is
        // fixed, and the skin id in text form serves as the second argument.
        if (actionInt == 1){
            if (mMainBitmap != null){
                ArrayList<Bitmap> skins = new ArrayList<>();
                skins.add(mMainBitmap);
                InstallSkinPackToMine.makePack("Princess", String.valueOf(mPosition), requireActivity().getApplicationContext(), skins);
                // Install reporting follows the same rule as downloads. A missing record is
                // inserted and reported, while an existing one is reported only if its
                // server-install flag is false, after which the flag is set and saved.
                SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                if (skinData == null){
                    mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,false,false,false,true));
                    ControllerApi.setInstalls(mPosition);
                    mInstalls++;
                }else{
                    if (!skinData.getServerInstall()){
                        skinData.setServerInstall(true);
                        ControllerApi.setInstalls(mPosition);
                        mInstalls++;
                        mDatabase.update(skinData);
                    }
                }
            }
        }else if (actionInt == 2){
            if (mMainBitmap != null){
                InstallSkinToMine.Install(getContext(), mMainBitmap);
                SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                if (skinData == null){
                    mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,false,false,false,true));
                    ControllerApi.setInstalls(mPosition);
                    mInstalls++;
                }else{
                    if (!skinData.getServerInstall()){
                        skinData.setServerInstall(true);
                        ControllerApi.setInstalls(mPosition);
                        mInstalls++;
                        mDatabase.update(skinData);
                    }
                }
            }
        }else if(actionInt == 3){
            // For action 3, the save and the download report both happen only after the user picks
            // a path. Cancelling the chooser, or a null path, leaves the count unchanged.
            new ChooserDialog(requireActivity())
                    .withFilter(true, false)
                    .withStartFile(String.valueOf(Environment.getExternalStorageDirectory()))
                    .withChosenListener(new ChooserDialog.Result() {
                        @Override
                        public void onChoosePath(String path, File pathFile) {
                            if (path != null){
                                InstallSkinToMine.CustomSave(requireActivity(),mMainBitmap,path,mPosition);
                                SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                                if (skinData == null){
                                    mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,true,false,true,false));
                                    ControllerApi.setDownloads(mPosition);
                                    mDownloads++;
                                }else{
                                    if (!skinData.getServerDownload()){
                                        skinData.setServerDownload(true);
                                        ControllerApi.setDownloads(mPosition);
                                        mDownloads++;
                                        mDatabase.update(skinData);
                                    }
                                }
                            }
                        }
                    })
                    .build()
                    .show();
        }else if (actionInt == 4){
            if (mMainBitmap != null){
                // The database and server report happen before the gallery save, so the count
                // rises even if the save itself does not succeed.
                SkinData skinData = mDatabase.queryBuilder().where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                if (skinData == null){
                    mDatabase.insertOrReplace(new SkinData(Long.valueOf(mPosition),fileName,mName,0,0,false,true,false,true,false));
                    ControllerApi.setDownloads(mPosition);
                    mDownloads++;
                }else{
                    if (!skinData.getServerDownload()){
                        skinData.setServerDownload(true);
                        ControllerApi.setDownloads(mPosition);
                        mDownloads++;
                        mDatabase.update(skinData);
                    }
                }
                // The saved title is the localized "skins" string, a space and the skin id. For
                // example, id 12 gives "<skins> 12".
                DownloadBitmapToGallery.downloaderSkin(getString(R.string.skins)+" "+mPosition, getContext(), mMainBitmap);

            }
        }
    }
    /**
     * If no interstitial is loaded, the action runs right away. When one is shown, the action runs
     * once it is dismissed or fails to show.
     */
    private void showInterstitialAd(){
        // The action is not run here when an ad is shown. It runs from the ad's callbacks set in
        // loadInterstitialAds.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(requireActivity());
        } else {
            pressAction(actionInt);
        }
    }
    private void loadInterstitialAds(){
        // Skips the request while an ad is already held, so at most one interstitial is kept at a
        // time.
        if (mInterstitialAd == null){
            InterstitialAd.load(
                    requireActivity(),
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    MyConfig.getAds(requireActivity()),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The content callback is attached as soon as the ad arrives, so every
                            // later show of this ad runs pressAction when it closes.
                            mInterstitialAd = interstitialAd;
                            if (mInterstitialAd != null){
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() { }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // A failed show clears the ad and runs the action anyway,
                                        // but starts no new load. Later presses therefore run
                                        // their action at once until an ad is loaded again.
                                        mInterstitialAd = null;
                                        pressAction(actionInt);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The reference is cleared before reloading, because
                                        // loadInterstitialAds only requests a new ad while
                                        // mInterstitialAd is null. The action then runs with the
                                        // actionInt from the last button pressed.
                                        mInterstitialAd = null;
                                        loadInterstitialAds();
                                        pressAction(actionInt);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // With no ad, showInterstitialAd runs the action directly. No retry is
                            // made from here.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Forwards the uri only when a listener is set, and otherwise does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * These lifecycle overrides add nothing beyond calling the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A callback contract with a single Uri method that a host can implement.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
