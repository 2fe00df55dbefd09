/*
 * Shows one campaign communication fetched in the background. onCreate sets up and tints the
 * toolbar, then starts a DtCommunicationRequest on the thread-pool executor with this activity as
 * its callback. A successful result reveals the data layout and either shows only the warning text
 * for an inactive communication or fills the web view, image slider and link button. A failure
 * shows an indefinite snackbar whose retry starts a fresh request.
 */
package ch.ti.csi.vostrapolizia.view.alarms;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ch.ti.csi.vostrapolizia.R;
import ch.ti.csi.vostrapolizia.model.campagna.DtCommunication;
import ch.ti.csi.vostrapolizia.model.campagna.DtCommunicationRequest;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.snackbar.Snackbar;

public class ActivityCampagneDetail extends AppCompatActivity implements DtCommunicationRequest.DtCommunicationCallback {

	/**
	 * Set in onCreate; onCommunicationReceived uses them without null checks, so the layout must
	 * contain all four ids.
	 */
	private WebView mWebView;
	private SliderLayout mSlider;
	private Button mButton;
	private TextView mWarningText;

	// gestione del toolbar
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dt_communication);

		mWebView = findViewById(R.id.fragment_di_communication_webview);
		mSlider = findViewById(R.id.fragment_di_communication_slider);
		mButton = findViewById(R.id.fragment_di_communication_button);
		mWarningText = findViewById(R.id.fragment_di_communication_info);

		// Gestione del toolbar
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(R.string.dt_communication);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs after setDisplayHomeAsUpEnabled so the up arrow already exists when its navigation
		// icon is tinted.
		updateToolbarGraphic(R.color.territory);

		// The request only reports back through onCommunicationReceived or onCommunicationError on
		// this activity.
		DtCommunicationRequest request = new DtCommunicationRequest(this);
		request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Colours title, subtitle and navigation icon alike; SRC_ATOP keeps the icon's shape and
	 * replaces only its colour. Returns early when the layout has no toolbar.
	 */
	private void updateToolbarGraphic(int color) {
		if (toolbar == null)
			return;

		toolbar.setTitleTextColor(ContextCompat.getColor(this, color));
		toolbar.setSubtitleTextColor(ContextCompat.getColor(this, color));
		if (toolbar.getNavigationIcon() != null)
			toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_ATOP);

	}

	@Override
	public void onCommunicationReceived(DtCommunication result) {
		// layoutData is revealed only on success, so after an error it stays as the layout left
		// it.
		findViewById(R.id.layoutData).setVisibility(View.VISIBLE);
		// inactive communication: show only the warning text
		if (!result.isActive()) {
			mWebView.setVisibility(View.GONE);
			mSlider.setVisibility(View.GONE);
			mButton.setVisibility(View.GONE);
			mWarningText.setVisibility(View.VISIBLE);
			// Returning here leaves the HTML, images and link unprocessed.
			return;
		}

		// wv
		if (result.getHtmlText() == null || result.getHtmlText().isEmpty())
			mWebView.setVisibility(View.GONE);
		else {
			String value = result.getHtmlText();
			// Loaded through loadDataWithBaseURL, so the HTML text is taken as it is (a '#' or '%' is
			// not read as URL syntax) and shown as UTF-8.
			mWebView.loadDataWithBaseURL(null, value, "text/html; charset=UTF-8", "utf-8", null);
		}

		// slider
		if (result.hasImages()) {
			for (String image : result.getImages()) {
				DefaultSliderView defaultSliderView = new DefaultSliderView(this);
				defaultSliderView.image(image)
						.setScaleType(BaseSliderView.ScaleType.CenterInside)
						.errorDisappear(true);
				mSlider.addSlider(defaultSliderView);
			}
		}

		// buttone
		if (result.getLink() != null && !result.getLink().isEmpty()) {
			final String link = result.getLink();
			// ACTION_VIEW leaves it to the system to pick the app that handles the link.
			mButton.setOnClickListener(view -> {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(link));
				startActivity(intent);
			});
			if (result.getLinkDescription() != null && !result.getLinkDescription().isEmpty())
				mButton.setText(result.getLinkDescription());
			// A background of 0 means no colour is applied; otherwise the button and slider share
			// the colour.
			if (result.getBackground() != 0) {
				mButton.setBackgroundColor(result.getBackground());
				mSlider.setBackgroundColor(result.getBackground());
			}
		}
	}

	@Override
	public void onCommunicationError() {
		showRetryMessage();
	}

	/**
	 * LENGTH_INDEFINITE keeps the snackbar until acted on. Each retry builds a new request because
	 * an AsyncTask instance can be executed only once, and a further failure shows a new snackbar.
	 */
	private void showRetryMessage() {
		//snackbar
		Snackbar.make(findViewById(R.id.layout), R.string.connection_error, Snackbar.LENGTH_INDEFINITE)
				.setAction(R.string.retry, view -> {
					DtCommunicationRequest request = new DtCommunicationRequest(this);
					request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				})
				.show();
	}
}
