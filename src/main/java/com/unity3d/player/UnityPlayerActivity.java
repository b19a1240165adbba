/*
 * Hosts the Unity player view and forwards Android lifecycle, input, focus and memory events to
 * it. It also exposes public methods that the game side calls for login, payment, privacy pages,
 * clipboard and ad display, and reports results back through UnitySendMessage. The flow is:
 * onCreate builds the player and sets the static Instance, then login parses the game info JSON
 * into gameV2Info and starts the union SDK login. After that, onLoginFinished or
 * onSplashAdFinished posts message 1, whose handler runs initAds once; this creates the five ad
 * handlers and sets _isSdkInitialized. Every ad show or hide method returns early until that flag
 * is set. Several also gate on isTimeEnable, which reads gameV2Info.isAb, so the game info must be
 * parsed before they run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.ad.AdType;
import com.unity3d.player.ad.handler.BannerAdHandler;
import com.unity3d.player.ad.handler.InterstitialAdHandler;
import com.unity3d.player.ad.handler.NativeIconAdHandler;
import com.unity3d.player.ad.handler.RewardVideoAdHandler;
import com.unity3d.player.ad.manager.NtaM;
import com.unity3d.player.data.GameV2Info;
import com.unity3d.player.tools.DFLog;
import com.unity3d.player.ui.activity.ListPersonalInfoActivity;
import com.unity3d.player.ui.activity.ListThirdShareActivity;
import com.unity3d.player.ui.activity.PrivacyPolicyActivity;
import com.unity3d.player.ui.activity.SplashActivity;
import com.unity3d.player.util.VivoUnionHelper;
import com.unity3d.player.vpn.Vpc;
import com.unity3d.player.vpn.Vpd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the Android activity and the lifecycle listener passed to the UnityPlayer
 * constructor, which receives onUnityPlayerQuitted and onUnityPlayerUnloaded.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    

    protected UnityPlayer mUnityPlayer;
    /**
     * Static handle to the live activity, assigned in onCreate after the player exists; checkIvn's
     * worker thread, showInterstitialAd, hideNativeAd and copyToClipboard reach the activity
     * through it, so it is null before onCreate.
     */
    public static UnityPlayerActivity Instance;
    /**
     * Always the same object as this once onCreate has run; isNetworkAvailable, callService and
     * makeToast use it as their Context, so they need onCreate to have completed.
     */
    private UnityPlayerActivity mActivity;

    /**
     * Fixed answers returned to callers; both feature queries here report false, and the text
     * accessors return constant strings.
     */
    public  boolean initAdSdkAtFirst() { return false; }
    
    public  boolean moreWonderfulAllowed() { return false; }
    
    public  String getRegisterCode(){ return "2024SR2199589"; }
    
    public  String getDevCompany(){ return "样例互娱工作室"; }
    public  String getCopyrightOwner(){ return "示例游戏工作室"; }
    public  int getAgeRating(){ return 12; }

    public  void replenishment(){}

    public  String getGameId(){ return "YOUR_GAME_ID"; }
    /**
     * Delegates to GameApp.instance, so the application object must already be set up when this is
     * called.
     */
    public  String getGameVersion(){ return GameApp.instance.getGameVersion(); }

    public  void onNativeAdClose(){}
    
    public  void onInterstitialAdClose(){}
    
    /**
     * Equivalent to reading gameV2Info.isAb, because allowShowNativeAd(true) returns that flag; it
     * requires initSwitch to have parsed the game info first.
     */
    public  boolean isTimeEnable(){ return allowShowNativeAd(true); }
    
    public  void onNativeTemplateAdClose(){}

    /**
     * Runs detection on a new background thread, so the result reaches the game from that thread
     * rather than the UI thread. DEFINITE, HIGH and LOW all report true; any other result,
     * including none detected, reports false.
     */
    public  void checkIvn(){
        new Thread(() -> {
                Vpc vpc = Vpd.detectFull(UnityPlayerActivity.this);
                switch (vpc) {
                    case DEFINITE:
                        DFLog.logInfo("子线程VPN检测结果: 确定VPN");
                        UnityPlayerActivity.Instance.callVpnDetectResult(true);
                        break;
                    case HIGH:
                        DFLog.logInfo("子线程VPN检测结果: 高度怀疑VPN");
                        UnityPlayerActivity.Instance.callVpnDetectResult(true);
                        break;
                    case LOW:
                        DFLog.logInfo("子线程VPN检测结果: 轻微怀疑VPN");
                        UnityPlayerActivity.Instance.callVpnDetectResult(true);
                        break;
                    default:
                        DFLog.logInfo("子线程VPN检测结果: 未检测到VPN");
                        UnityPlayerActivity.Instance.callVpnDetectResult(false);
                        break;
                }
        }).start();
    }

    /**
     * Returns true only when an active network exists and says it is connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public  boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Setup activity layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The possibly rewritten command line is written back under the "unity" extra before the
        // UnityPlayer is constructed, so the player sees the updated value.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        
        // Both references are assigned only after the player view is installed, so any code that
        // reads Instance sees an activity that already has mUnityPlayer.
        Instance = this;
        mActivity = this;
        DFLog.logInfo("AppActivity onCreate");
    }

    /**
     * Returns its input unchanged, so the "unity" extra keeps whatever the launching intent
     * carried, including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    public void login( String gameInfoJson ){
        initSwitch( gameInfoJson );
    }

    /**
     * Order matters here: the helper is initialised, gameV2Info is parsed, and only then does
     * login begin, so that onLoginFinished can read isAb through isTimeEnable. Gson returns null
     * for a null string and throws on malformed JSON.
     */
    private void initSwitch( String gameInfoJson ){
        // 初始化自己的SdkHelper
        GameApp.instance.initUnionSDKHelper( this );
        gameV2Info = gson.fromJson( gameInfoJson, GameV2Info.class );
        DFLog.logInfo( "gameInfoData："+gameV2Info );
        unionSdkLogin();
    }

    public void unionSdkLogin(){
        VivoUnionHelper.initSdk(GameApp.instance);
        GameApp.instance.getUnionSdkHelper().login();
    }

    /**
     * Set only at the end of initAds. Every ad show and hide method, plus the ad-related lifecycle
     * hooks, check it before touching the handler fields, which stay null until then.
     */
    private boolean _isSdkInitialized = false;
    /**
     * Calls the ad helper directly and does not set _isSdkInitialized; only initAds flips that
     * flag.
     */
    public void initAdSdk(){
        DFLog.logInfo( "initAdSdk" );
        GameApp.instance.getAdSdkHelper().initAdSdk();
    }

    // 消息1：初始化广告
    private final Handler MsgHandler = new Handler(){
        public void handleMessage( Message msg ){
            DFLog.logInfo( "AppActivity-handleMessage-what:" + msg.what );
            switch( msg.what ){
                case 1:
                    if( !_isSdkInitialized ) {
                        DFLog.logInfo( "AppActivity-initAds-1" );
                        initAds();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * With isAb false, ads are initialised straight after login (branch A). With isAb true,
     * initialisation waits for onSplashAdFinished. Either way the game receives "OnLogin" with
     * "true" or "false".
     */
    public void onLoginFinished( boolean isSuccess ){
        if( !isTimeEnable() ){
            logInfo("Init Ads In A");
            MsgHandler.sendEmptyMessage(1);
        }else{
            logInfo("Init Ads In B-LoginFinished");
        }
        callGameInterface("OnLogin",isSuccess+"");
    }

    /**
     * Posts message 1 in both branches; in branch A the ads already exist, so the handler's flag
     * check turns this into a no-op.
     */
    public void onSplashAdFinished(){
        logInfo("Init Ads In B-OnSplashAdFinished");
        MsgHandler.sendEmptyMessage(1);
    }

    public  void showSplashAd(){//SplashActivity
        DFLog.logInfo( "AppActivity-showSplashAd" );
        showSplashAdInternal();
    }

    /**
     * Starts SplashActivity as a separate screen on top of this activity; this method does not
     * itself post message 1.
     */
    public void showSplashAdInternal(){
        Intent splashScreenIntent = new Intent(UnityPlayerActivity.this, SplashActivity.class);
        startActivity(splashScreenIntent);
    }

    /**
     * Read in onResume: when it holds AdType.Native, it is reset to None and the game is told
     * "ShowNativeRespAd" true, so each Native mark is reported at most once.
     */
    public AdType nativeAdState = AdType.None;

    /**
     * The isAb gate is checked before the init flag. Clickable is set on the calling thread, while
     * the load itself is posted to the UI thread.
     */
    public void showBannerAd( boolean allowed, boolean clickable ){
        DFLog.logInfo( "横幅广告-showBannerAd-args -" + allowed+"-Clickable:"+clickable);
        if( !allowShowNativeAd( allowed ) ){
            DFLog.logWarn("横幅广告-受限.");
            return;
        }
        if( !_isSdkInitialized ){
            DFLog.logWarn( "showBannerAd-adSdk not init.");
            return;
        }
        bannerAdHandler.setClickable( clickable );
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAdHandler.load(true);
            }
        });
    }
    /**
     * When isTimeEnable is true, hide is always called with false and the caller's forceClose is
     * ignored; otherwise forceClose is passed through.
     */
    public void hideBannerAd( boolean forceClose ){
        if( !_isSdkInitialized ){
            DFLog.logWarn( "hideBannerAd-adSdk not init.");
            return;
        }
        DFLog.logInfo( "横幅广告-hideBannerAd-forceClose:"+forceClose );
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if (isTimeEnable()) {
                    bannerAdHandler.hide( false );
                }else{
                    bannerAdHandler.hide( forceClose );
                }
            }
        } );
    }
    /**
     * Strategy, subtype and clickable are stored on the handler through Instance, which is this
     * same activity after onCreate. This happens before the load is queued, so the UI-thread load
     * sees them.
     */
    public void showInterstitialAd( boolean allowed ,String strategyType, String subAdType, boolean clickable){
        if( !allowShowNativeAd( allowed ) ){
            warningInfo( "插屏广告-受限." );
            return;
        }
        logInfo( "插屏广告-showInterstitialAd-args -" + allowed );

        if( !_isSdkInitialized ){
            DFLog.logWarn( "showInterstitialAd-adSdk not init.");
            return;
        }

        DFLog.logInfo( "插屏广告-showInterstitialAd-args -" + allowed + "-StrategyType:"+strategyType+
                "-SubAdType:"+subAdType +"-Clickable:"+clickable);
        Instance.interstitialAdHandler.setStrategyType( strategyType );
        Instance.interstitialAdHandler.setSubAdType( subAdType );
        Instance.interstitialAdHandler.setClickable( clickable );

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAdHandler.load(true);
            }
        });
    }
    public void hideInterstitialAd( boolean forceClose ){
        DFLog.logInfo( "插屏广告-hideInterstitialAd-forceClose:"+forceClose );
        if( !_isSdkInitialized ) return;
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                interstitialAdHandler.hide( forceClose );
            }
        } );
    }


    /**
     * For example, adType "NATIVE_BAN" simply delegates to showBannerAd with the same flags and
     * never touches nativeAdManager. With "NATIVE_INS_2_BANNER", adType becomes "NATIVE_INS" and
     * showBanner is forced true, so a non-clickable banner is shown alongside. Unlike the other
     * show methods, the init flag is checked before the isAb gate.
     */
    public void showNativeAd( boolean allowed ,boolean showBanner, String strategyType, String adType, String subAdType, boolean clickable){
        DFLog.logInfo("原生模版广告-showNativeAd-args:" + allowed + "-showBanner:"+showBanner+"-adType:"+adType +"-strategyType:"+strategyType+"-subAdType:"+subAdType+"-clickable:" + clickable);
        if( !_isSdkInitialized ){
            DFLog.logWarn( "showNativeAd-adSdk not init.");
            return;
        }
        if( !allowShowNativeAd( allowed ) ){
            DFLog.logInfo( "GameLog","原生模版广告-not allowed nativeAdShow" );
            return;
        }


        if(adType.equals("NATIVE_BAN")){
            showBannerAd(allowed, clickable);
            return;
        }
        if( adType.equals( "NATIVE_INS_2_BANNER" ) ){
            showBanner = true;
            adType = "NATIVE_INS";
        }
        // Passing allowed = false makes allowShowNativeAd return true, so this companion banner
        // bypasses the isAb gate and only needs the ads initialised.
        if( showBanner ) showBannerAd( false, false );

        nativeAdManager.setAdType(adType);
        nativeAdManager.setStrategyType(strategyType);
        nativeAdManager.setSubAdType(subAdType);
        nativeAdManager.setClickable(clickable);
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                nativeAdManager.show();
            }
        } );
    }

    /**
     * "NATIVE_BAN" is routed to hideBannerAd(false), matching how showNativeAd shows that type as
     * a banner. Other types hide nativeAdManager, with forceClose ignored when isTimeEnable is
     * true.
     */
    public void hideNativeAd( boolean forceClose, String adType, String subAdType ){
        DFLog.logInfo( "hideNativeAd:" + forceClose+"-adType:"+adType+"-subAdType:"+subAdType);
        if( !_isSdkInitialized ){
            DFLog.logWarn( "hideNativeAd-adSdk not init.");
            return;
        }
        if( adType.equals("NATIVE_BAN") ){
            hideBannerAd( false );
            return;
        }
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if( isTimeEnable() )
                    Instance.nativeAdManager.hide( false );
                else
                    Instance.nativeAdManager.hide( forceClose );
            }
        } );
    }

    /**
     * A caller passing allowed = false is never blocked. With allowed = true, the result is
     * gameV2Info.isAb; for example, allowed true with isAb false returns false, and the show call
     * returns early.
     */
    public boolean allowShowNativeAd( boolean allowed ){
        if( !allowed ) return true;
        return gameV2Info.isAb;
    }

    /**
     * There is no isAb gate here. rewardArgs is stored in the handler and echoed back unchanged in
     * callRewardVideoInterface's success or failure callback.
     */
    public void showRewardedVideoAd( String rewardArgs, boolean clickable){
        if( !_isSdkInitialized ){
            DFLog.logWarn( "showRewardedVideoAd-adSdk not init.");
            return;
        }
        DFLog.logInfo( "激励视频广告-ShowRewardedVideoAd:" + rewardArgs+"-Clickable:"+clickable );
        rewardedVideoAdHandler.setRewardArgs( rewardArgs );
        rewardedVideoAdHandler.setClickable( clickable );
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAdHandler.load(true);
            }
        });
    }

    /**
     * The icon ad is loaded only when isTimeEnable is true; in the other branch the call only
     * logs.
     */
    public void showNativeIconAd( boolean allowed, boolean clickable){
        if( !_isSdkInitialized ){
            DFLog.logWarn( "showNativeIconAd-adSdk not init.");
            return;
        }
        DFLog.logInfo( "ShowNativeIconAd" );
        //根据广告分支判断
        if( !isTimeEnable() ) return;
        nativeIconAdHandler.setClickable( clickable );
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeIconAdHandler.load( true );
            }
        });
    }

    public void hideNativeIconAd( boolean forceClose ){
        if( !_isSdkInitialized ){
            DFLog.logWarn( "hideNativeIconAd-adSdk not init.");
            return;
        }
        DFLog.logInfo( "hideNativeIconAd-forceClose:"+forceClose );
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                nativeIconAdHandler.hide( forceClose );
            }
        } );
    }
    
    public  void callService(){
        // Shows the R.string.contact resource as a short toast.
        makeToast( mActivity.getString( R.string.contact ) );
    }
    /**
     * Only "personal", "sdk" and "privacy" open a screen; any other page value does nothing beyond
     * the log line.
     */
    public  void showPrivacy(String page, boolean isRespAd){
        DFLog.logInfo( "GameLog", "showPrivacy-" + page );
        switch(page){
            case "personal": {//个人信息收集页面
               Intent intent = new Intent(this, ListPersonalInfoActivity.class);
                startActivity(intent);
               break;
            }
            case "sdk": {//SDK列表页面
                Intent intent = new Intent(this, ListThirdShareActivity.class);
                startActivity(intent);
                break;
            }
            case "privacy": {//隐私政策
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            }
            default:{}
        }
    }
    
    public  void moreGame(){
        logInfo( "moreGame" );
    }
    
    public void showToast(String str){
        // Must run on a thread with a looper; callers from other threads would need to post to the
        // UI thread, as copyToClipboard does.
        Toast.makeText(UnityPlayerActivity.this, str, Toast.LENGTH_SHORT).show();
    }
    
    public  void analysis( String eventKey, String parameterKey, String parameterValue){
        Map<String,Object> maps=new HashMap<>();
        maps.put(parameterKey,1);
    }
    
    public  int allowUnityQuit(){ return 1; }
    public  void quit(int type){}

    /**
     * When a native ad appears, any interstitial is always hidden. The icon ad is hidden only in
     * the isAb-false branch.
     */
    public  void onNativeAdShow(){
        if( !_isSdkInitialized ) return;
        if( !isTimeEnable() ) nativeIconAdHandler.hide( false );
        interstitialAdHandler.hide( false );
    }

    /**
     * Same as onNativeAdShow, except that the interstitial is left alone.
     */
    public  void onNativeTemplateAdShow(){
        if( !_isSdkInitialized ) return;
        if( !isTimeEnable() ) nativeIconAdHandler.hide( false );
    }

    /**
     * A "FULL" subtype interstitial also hides the banner and icon ads, while nativeAdManager is
     * hidden for every subtype.
     */
    public  void onInterstitialAdShow(){
        if( !_isSdkInitialized ) return;
        if( interstitialAdHandler.getSubAdType().equals( "FULL" ) ){
            bannerAdHandler.hide( false );
            nativeIconAdHandler.hide( false );
        }
        nativeAdManager.hide( false );
    }

    /**
     * A rewarded video hides all four other ad kinds non-forcibly before it plays.
     */
    public  void onRewardVideoAdShow(){
        if( !_isSdkInitialized ) return;
        bannerAdHandler.hide( false );
        nativeIconAdHandler.hide( false );
        nativeAdManager.hide( false );
        interstitialAdHandler.hide( false );
    }

    /**
     * Only in the isAb-false branch does this force-hide the native ad and hide the interstitial.
     */
    public  void onNativeIconAd2BannerAdShow(){
        if( !_isSdkInitialized ) return;
               if( !isTimeEnable() ) {
                   nativeAdManager.hide( true );
                   interstitialAdHandler.hide( false );
               }
    }

    /**
     * forceClose is the inverse of isTimeEnable; for example, isAb true gives hide(false) on all
     * three. Interstitial and rewarded ads are not touched here.
     */
    public  void hideAllAd(){
        if( !_isSdkInitialized ) return;
        nativeAdManager.hide( !isTimeEnable() );
        nativeIconAdHandler.hide( !isTimeEnable() );
        bannerAdHandler.hide( !isTimeEnable() );

    }
    /**
     * Destroys only the native, icon and banner handlers; the interstitial and rewarded handlers
     * remain.
     */
    public  void destroyAllAd(){
        if( !_isSdkInitialized ) return;
        nativeAdManager.destroy();
        nativeIconAdHandler.destroy();
        bannerAdHandler.destroy();
    }

    public String getDeviceId_2(){
        // Reads the ANDROID_ID secure setting through GameApp's content resolver.
        return Settings.Secure.getString(GameApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    public void copyDeviceId(){
        copyToClipboard( getDeviceId_2() );
    }

    /**
     * The price is stored as its decimal string with no unit conversion; for example, 600 becomes
     * "600". All three order fields are assigned on the helper before payAfterLogin is called with
     * 2 and the order id.
     */
    public void pay( int price, String orderId, String title, String msg ){
        GameApp.instance.getUnionSdkHelper().cpOrderAmount = price+"";
        GameApp.instance.getUnionSdkHelper().cpOrderTitle = title;
        GameApp.instance.getUnionSdkHelper().cpOrderDes = msg;
        GameApp.instance.getUnionSdkHelper().payAfterLogin( 2, orderId );
    }

    /**
     * The copy runs on the UI thread. If Instance is still null, it logs a warning and copies
     * nothing; otherwise the text is placed under the label "label" and a confirmation toast is
     * shown.
     */
    public void copyToClipboard( String content ){
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if( Instance == null ){
                    Log.w("GameLog", "callService-AppActivity‘s Instance is null");
                    return;
                }
                // 获取系统剪切板
                ClipboardManager clipboard = (ClipboardManager) Instance.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", content);
                Log.d("GameLog", "内容已复制到剪切板:" + content );
                clipboard.setPrimaryClip(clip);
                Toast.makeText( Instance.mActivity, "内容已复制到剪切板", Toast.LENGTH_SHORT ).show();
            }
        });
    }

    /**
     * Every handler is constructed before any init call, and the interstitial handler is wired to
     * nativeAdManager before init. The flag is set last, so if an init call throws, it stays false
     * and the ad methods keep returning early.
     */
    public void initAds(){
        bannerAdHandler = new BannerAdHandler( this );
        rewardedVideoAdHandler = new RewardVideoAdHandler( this );
        nativeAdManager = new NtaM( this );
        interstitialAdHandler = new InterstitialAdHandler( this );
        interstitialAdHandler.setManager( nativeAdManager );
        nativeIconAdHandler = new NativeIconAdHandler( this );

        bannerAdHandler.init(0 );
        rewardedVideoAdHandler.init(0 );
        nativeAdManager.init(0 );
        interstitialAdHandler.init(0 );
        nativeIconAdHandler.init(0 );

        _isSdkInitialized = true;
    }

    /**
     * All five fields are null until initAds runs; the _isSdkInitialized checks are what keep
     * other methods from dereferencing them earlier.
     */
    public BannerAdHandler bannerAdHandler;
    public RewardVideoAdHandler rewardedVideoAdHandler;
    public NtaM nativeAdManager;
    public InterstitialAdHandler interstitialAdHandler;
    public NativeIconAdHandler nativeIconAdHandler;
    
    /**
     * Stays null until initSwitch parses the login JSON; allowShowNativeAd and isTimeEnable read
     * its isAb field.
     */
    private GameV2Info gameV2Info = null;
    private final Gson gson = new Gson();
    
    /**
     * Settings.canDrawOverlays exists only from API 23, hence the version check. When the overlay
     * permission is missing, the system settings page for this package is opened with request code
     * 1.
     */
    private void checkPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //若未授权则请求权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);
            }
        }
    }
    
    public void makeToast(String msg){
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
    public void logInfo(String msg){

    }
    public void warningInfo(String msg){
        Log.w("GameLog",msg);
    }
    public void errorInfo(String msg){
        Log.e("GameLog",msg);
    }
    /**
     * Every callback to the game goes through here, targeting the Unity object "Game Framework" by
     * method name with a single string argument.
     */
    public void callGameInterface(String methodName, String methodArgs){
        UnityPlayer.UnitySendMessage("Game Framework", methodName, methodArgs);
    }

    /**
     * Chooses "OnRewardedVideoAdSuccess" or "OnRewardedVideoAdFail" and passes the args stored by
     * showRewardedVideoAd.
     */
    public void callRewardVideoInterface(boolean isFinish){
        DFLog.logInfo( "激励视频广告 播放"+(isFinish?"成功":"失败")+" 回调,参数:"+rewardedVideoAdHandler.getRewardArgs());
        if( isFinish ){
            callGameInterface("OnRewardedVideoAdSuccess",rewardedVideoAdHandler.getRewardArgs());
        }else{
            callGameInterface("OnRewardedVideoAdFail",rewardedVideoAdHandler.getRewardArgs());
        }

    }

    /**
     * The boolean reaches the game as the text "true" or "false", as in the other call* methods.
     */
    public void callStrategyTimerInterface( boolean isPause )
    {
        DFLog.logWarn(  "定时策略广告"+(isPause?"暂停":"恢复")+" 游戏.");
        callGameInterface("StrategyTimerAdPause",isPause+"");
    }

    public void callVpnDetectResult( boolean isVpn ){
        callGameInterface("OnCheckVpnFinish", isVpn+"" );
    }

    public void callShowNativeRepAd( boolean isShow ){
        callGameInterface("ShowNativeRespAd", isShow+"" );
    }

    @Override
    public void onUnityPlayerQuitted()
    {
    }

    @Override
    public void onUnityPlayerUnloaded()
    {
        // When the player unloads, the task is sent to the background instead of finishing the
        // activity.
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // setIntent makes later getIntent calls return the new intent, which is then forwarded to
        // the player.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onResume() {
        DFLog.logInfo("从暂停恢复，回到前台1");
        // The native-ad replay notice fires only when the ads exist and isAb is true, and it runs
        // before the player resumes.
        if( _isSdkInitialized && isTimeEnable() ){
            if( nativeAdState == AdType.Native ) {
                nativeAdState = AdType.None;
                callShowNativeRepAd( true );
            }
        }
        super.onResume();
        mUnityPlayer.onResume();
    }

    @Override
    protected void onPause()
    {
        DFLog.logInfo("AppActivity onPause");
        // In the isAb-false branch, the shown ads are hidden before the player pauses; onStop
        // repeats this.
        if( _isSdkInitialized && !isTimeEnable() ) hideAllAd();
        super.onPause();
        mUnityPlayer.onPause();
    }

    @Override
    protected void onStop()
    {
        DFLog.logInfo("AppActivity onStop");
        if( _isSdkInitialized && !isTimeEnable() ) hideAllAd();
        super.onStop();
        mUnityPlayer.onStop();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mUnityPlayer.onStart();
    }

    @Override
    protected void onDestroy()
    {
        // Ads are destroyed before the player, and both happen before super.onDestroy.
        if( _isSdkInitialized && !isTimeEnable() ) destroyAllAd();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded to the player; other trim levels reach only
        // the framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The player receives every configuration change because the activity itself is not
        // recreated here.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE key events go straight to the player; all others take normal dispatch,
        // which leads to onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key opens the union SDK exit prompt: confirming calls onExitGame, and
        // cancelling does nothing. Every key, back included, is still injected into the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    onExitGame();
                }
                @Override
                public void onExitCancel() {
                }
            });
        }
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Example: with a 1920-pixel-high screen, gap is 120, so the centred dialog is shifted up by
     * 120 pixels over a background dimmed to 0.2.
     */
    private void showExitDialog(){
        final Dialog dialog = new Dialog( this );
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate( R.layout.dialog_exit, null );
        dialog.addContentView( view, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        dialog.show();

        Window window = dialog.getWindow();
        if( window != null ){
            WindowManager manager = getWindowManager();
            int screenHeight = manager.getDefaultDisplay().getHeight();
            int gap = screenHeight / 16;
            //设置窗口位置，以屏幕中央为起点，上移屏幕高度的1/16
            window.setGravity( Gravity.CENTER );
            window.getAttributes().y = -gap;
            //设置背景变暗程度
            window.getAttributes().dimAmount = 0.2f;
            //设置背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT) );
        }

        Button declineBtn = view.findViewById( R.id.button_decline );
        declineBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button acceptBtn = view.findViewById( R.id.button_accept );
        acceptBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onExitGame();
            }
        });
    }

    /**
     * Ads are destroyed only if they were initialised, and then the activity finishes.
     */
    private void onExitGame(){
        logInfo("确认退出游戏");
        if( _isSdkInitialized ) destroyAllAd();
        finish();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touch and generic motion events go to the player, which decides whether they are
        // consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

}
