/*
 * Hosts one browser page: a WebView, an address bar that switches between a title view and an edit
 * box, scan, search and navigation buttons, and a first-run mask overlay. onCreateView reads the
 * start URL from the arguments and finds the views. It then wires the listeners, the WebView and
 * the text watcher, in that order. The helper classes in this package keep a reference to the
 * fragment and read or write its package-visible fields (currentUrl, canScan, the address-bar
 * views) directly, so those fields are shared state. Typed or scanned text goes through
 * loadInputUrl, which either loads it as a URL or sends it to a fixed search URL.
 */
package com.lorritix.dsbrowser.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorritix.dsbrowser.JsSendToken;
import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.app.DsBrowserService;
import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.popup.MoreFunctionPopup;
import com.lorritix.dsbrowser.popup.WebTabPopup;
import com.lorritix.dsbrowser.scan.MipcaActivityCapture;
import com.lorritix.dsbrowser.task.UserTask;
import com.lorritix.dsbrowser.util.FragmentNavigator;
import com.lorritix.dsbrowser.util.ObjectStash;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lorritix.dsbrowser.R;

public class MainFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {

	
	private Context context;
	private String startUrl;
	private WebSettings webSettings;
	public WebView webView;
	ImageButton scanButton;
	EditText urlInput;
	ImageButton searchButton;
	private ImageButton userButton;
	private ImageButton collectButton;
	TextView urlNameView;
	ImageButton clearButton;
	ImageButton backButton;
	ImageButton forwardButton;
	private Button webListButton;
	private ImageButton moreButton;
	private ImageButton homeButton;
	private ImageView maskImage;
	private ImageView fallMoneyImage;
	/**标识开启蒙版**/
	private boolean maskActive = true;
	private InputMethodManager inputMethodManager;
	/**
	 * While true, the scan button opens the scanner. UrlTextWatcher and a tap on the title clear
	 * it, and then the same button submits the typed text instead (see the sweep case in onClick).
	 */
	boolean canScan = true;
	LinearLayout editLayout;
	/**
	 * Last URL recorded by the page clients or by onCreateView. It is shown for editing when the
	 * title is tapped and is reloaded by reloadCurrentUrl.
	 */
	String currentUrl = "";
	/**
	 * Needs at least one dotted label before a final label, plus an optional path. matches() must
	 * cover the whole string, so "example.com/news" matches while "hello" (no dot) and "a b.com"
	 * (space) do not.
	 */
	String URL_PATTERN = "([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?";
	private View rootView;
	/**
	 * Filled in onCreate from ObjectStash.take(); whatever was stashed must be a Handler or null,
	 * or the cast throws.
	 */
	public Handler activityHandler;
	/**
	 * Last map received by MainMessageHandler for message code 2; its "data" entry is the URL that
	 * was loaded.
	 */
	HashMap messageData;
	JsSendToken jsSendToken;
	/**进度条**/
	ProgressBar progressBar;
	
	/**
	 * Created with the fragment and handed to UserTask, so replies are posted back here.
	 */
	public Handler messageHandler = new MainMessageHandler(this);
	/**加载输入框中的内容*/
	void loadInputUrl(View v) {
		// The text is trimmed, so " example.com " still matches the pattern below.
		String url = urlInput.getText().toString().trim();
		
		Pattern pattern = Pattern.compile(URL_PATTERN );
		Matcher matcher = pattern.matcher(url);

		if (URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else { 
			if (url.contains("http:") || url.contains("https:") || url.contains("file:")) {
				webView.loadUrl( url);
			} else { 
				if(matcher.matches()){
					 webView.loadUrl("http://" + url);
				}else{
					try {
						// URL-encoding turns spaces into "+" and non-ASCII characters into %XX
						// byte escapes, so "a b" is sent as word=a+b.
						url = URLEncoder.encode(url, "utf8");
						
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}  
					// Empty input, such as only spaces trimmed to "", fails every test above and
					// loads the search home page instead of an empty query.
					if (url==null || url.equals("")) {
						webView.loadUrl("http://m.baidu.com/");
					} else {
						webView.loadUrl("http://m.baidu.com/from=YOUR_PARTNER_ID/s?word=" + url);
					}
				}
			}
		}
		// The bar returns to title mode right away. loadUrl does not wait for the page, so the
		// title set here is the one the WebView has now; the page clients update it as the new
		// page loads.
		editLayout.setVisibility(View.GONE);
		urlNameView.setVisibility(View.VISIBLE);
		urlNameView.setText(webView.getTitle());
		
		//隐藏输入键盘
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	} 
	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		// The mask gets both a click and a touch listener; onTouch returns false, so the touch is
		// not consumed.
		scanButton.setOnClickListener(this);
	    searchButton.setOnClickListener(this);
		userButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		urlNameView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		webListButton.setOnClickListener(this);  
		moreButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		maskImage.setOnClickListener(this);
		fallMoneyImage.setOnClickListener(this);
		maskImage.setOnTouchListener(this);
	}
	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);//设置图片自适应
		webSettings.setUseWideViewPort(true);
		
		// JavaScript must be on for pages to call the object registered under the name
		// "JsSendToken"; PageWebViewClient updates its pageUrl on every page start.
		webSettings.setJavaScriptEnabled(true);
		jsSendToken = new JsSendToken(context);
		webView.addJavascriptInterface(jsSendToken, "JsSendToken");
		
		// Each of these clients holds a reference to this fragment and changes its views and
		// fields as pages load.
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setDownloadListener(new ApkDownloadListener(this));
		// startUrl must already be set from the arguments, which onCreateView does before calling
		// this.
		webView.loadUrl(startUrl);
		// The bar starts hidden; ProgressChromeClient shows it again on the first progress event.
		progressBar.setVisibility(View.GONE);
	}

	private void addUrlTextWatcher() { 
		urlInput.addTextChangedListener(new UrlTextWatcher(this));
	} 
	public void setWebListCount(int count){
		webListButton.setText(String.valueOf(count));
	}
	/**
	 * Fills the box and loads it under the same rules as typed text; onActivityResult uses it for
	 * scan results.
	 */
	public void setInputAndSearch(String inputText){
		urlInput.setText(inputText);
		loadInputUrl(urlInput);
	}
	public boolean canGoBack(){
		return webView.canGoBack();
	}
	public void goBack(){
		webView.goBack();
	}
	/**
	 * Loads the last recorded URL rather than calling reload(), so the page is fetched again by
	 * URL.
	 */
	public void reloadCurrentUrl(){
		webView.loadUrl(currentUrl);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the capture activity started in the sweep case; a result with no
		// data intent is ignored.
		if (requestCode == 1 && data!=null) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			if (result.contains("http://") && result.endsWith(".apk")) {
				DsBrowserService dsBrowserService =  new DsBrowserService();
				dsBrowserService.startDownload(result);
			}else {
				setInputAndSearch(result);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Dismisses the first-run overlay and stores the flag, so onCreateView does not show the
		// mask again.
		case R.id.fallMoney:
			fallMoneyImage.setVisibility(View.GONE);
			maskImage.setVisibility(View.GONE);
			AppPrefs.getInstance().setFirstLogin(false);
			break;
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break; 
		case R.id.search:
			loadInputUrl(view);
			break;
		case R.id.clear:
			urlInput.setText("");
			break;
			
		// Tapping the title switches to edit mode and clears canScan, so the scan button submits.
		// A file: page gives an empty box; any other page puts its URL in the box fully selected,
		// so typing replaces it.
		case R.id.urlName:
			editLayout.setVisibility(View.VISIBLE);
			urlNameView.setVisibility(View.GONE);
			canScan = false;
			if (currentUrl!=null && currentUrl.contains("file:")) {
				urlInput.setText("");
			}else { 
				urlInput.setText(currentUrl);
				urlInput.setSelectAllOnFocus(true); 
				Selection.selectAll(urlInput.getText());
			}
			break;
		case R.id.sweep:
			// The capture activity's result comes back through onActivityResult with request code
			// 1.
			if (canScan) {
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(context,MipcaActivityCapture.class);
				openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(openCameraIntent, 1);
			}else {
				loadInputUrl(view);
			}
			break;
		case R.id.user:
			// Runs UserTask with the device id and the stored token, passing messageHandler;
			// MainMessageHandler loads the "data" URL from a code-2 message.
			UserTask userTask = new UserTask(messageHandler, 
					DeviceInfo.getInstance(context).getDeviceId(),
					AppPrefs.getInstance().getToken());
			userTask.start();
			break;
		
		case R.id.forward:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.webList:
			WebTabPopup webTabPopup = WebTabPopup.getInstance(context);
			webTabPopup.show(webListButton);
			break;
		case R.id.more:
			MoreFunctionPopup moreFunctionPopup = MoreFunctionPopup.getInstance(context);
			moreFunctionPopup.show(moreButton);
			break;
		case R.id.home:
			// Home loads the start URL from the arguments, not the last page visited.
			webView.loadUrl(startUrl);
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		activityHandler =  (Handler) ObjectStash.take();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity();
		
		// The fragment must be created with an arguments Bundle holding a "url" String;
		// getArguments() returning null would throw here.
		startUrl = (String) getArguments().get("url");
		currentUrl = startUrl;
		
		rootView = inflater.inflate(R.layout.fragment_main, null);
		webView = (WebView) rootView.findViewById(R.id.MainWebView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.webProgressBar);
		editLayout = (LinearLayout) rootView.findViewById(R.id.editLayout);
		scanButton = (ImageButton) rootView.findViewById(R.id.sweep);
		urlInput = (EditText) rootView.findViewById(R.id.content);
		searchButton = (ImageButton) rootView.findViewById(R.id.search);
		userButton = (ImageButton) rootView.findViewById(R.id.user);
		collectButton = (ImageButton) rootView.findViewById(R.id.collect);
		urlNameView = (TextView) rootView.findViewById(R.id.urlName);
		clearButton = (ImageButton) rootView.findViewById(R.id.clear);
		backButton = (ImageButton) rootView.findViewById(R.id.back);
		forwardButton = (ImageButton) rootView.findViewById(R.id.forward);
		webListButton = (Button) rootView.findViewById(R.id.webList);
		FragmentNavigator.getInstance(context);
		setWebListCount(FragmentNavigator.fragments.size());
		moreButton = (ImageButton) rootView.findViewById(R.id.more);
		homeButton = (ImageButton) rootView.findViewById(R.id.home);
		
		maskImage = (ImageView) rootView.findViewById(R.id.maskImage);
		fallMoneyImage = (ImageView) rootView.findViewById(R.id.fallMoney);
		
		// On first login the mask is shown and the box is pre-filled. UrlTextWatcher is not
		// attached yet, so this setText does not change the button icons.
		if (AppPrefs.getInstance().isFirstLogin()) {
			maskImage.setVisibility(View.VISIBLE);
			urlInput.setText("弹吧");
			maskActive = true;
		}
		
		inputMethodManager = (
				InputMethodManager) urlInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		urlInput.setOnEditorActionListener(new UrlEditorActionListener(this));
		// The order matters. Every view must be found before binding and initWebView, and the
		// watcher is added last so the pre-filled text above does not trigger it.
		bindClickListeners();
		initWebView(); 
		addUrlTextWatcher(); 
		
		return rootView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch on the mask counts. The first release loads a fixed search,
		// swaps the mask image, shows the falling image and starts its animation, and clears
		// maskActive. The next release hides both images and clears the first-login flag.
		if (v.getId()==R.id.maskImage && event.getAction()== MotionEvent.ACTION_UP) {
			int x = (int)event.getX();  
		    int y = (int)event.getY(); 
		    
		    int location[] = new int[2]; 
			editLayout.getLocationOnScreen(location);  
		    Rect searchRect = new Rect(location[0],location[1],location[0]+editLayout.getWidth(), location[1]+editLayout.getHeight());
		    if (maskActive) {
		        webView.loadUrl("http://m.baidu.com/from=YOUR_PARTNER_ID/s?word=手机赚钱");
				maskImage.setBackgroundResource(R.drawable.masking2);
				fallMoneyImage.setVisibility(View.VISIBLE);
				((AnimationDrawable)fallMoneyImage.getDrawable()).start();
				maskActive = false;
			}else { 
				userButton.getLocationOnScreen(location);  
			    Rect userRect = new Rect(location[0],location[1],location[0] + userButton.getWidth(), location[1] +userButton.getHeight());
				if (!maskActive) {
					fallMoneyImage.setVisibility(View.GONE);
					maskImage.setVisibility(View.GONE);
					AppPrefs.getInstance().setFirstLogin(false);
				} 
				
			}
		    
		}
		return false;
	}
}
