/*
 * Shows one web page with a title bar. onCreate sets the layout, gathers the failure, loading and
 * web views into binding, and adds a window-insets listener on the root. It then fills the title,
 * attaches close and retry listeners, installs both web clients, and only after that starts the
 * load.
 */
package com.selrelio.caxjmeiqu.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.binding.PlaybackControls
import app.camera.ActionClickListener
import app.camera.ErrorWebViewClient
import app.camera.ProgressWebChromeClient
import app.di.InsetsPaddingListener
import com.selrelio.caxjmeiqu.R

/** A web document (agreement, privacy policy, customer service): extras "url" and "title". */
class DocumentActivity : AppCompatActivity() {
    /**
     * This is lateinit, so reading binding before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PlaybackControls

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document)
        // findViewById needs the layout set on the line above. Before it, every lookup returns
        // null.
        binding = PlaybackControls(findViewById(R.id.failure), findViewById(R.id.loading), findViewById(R.id.web_view))
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.document_root), InsetsPaddingListener())
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.close).setOnClickListener(ActionClickListener(this, 0))
        findViewById<View>(R.id.retry).setOnClickListener(ActionClickListener(this, 1))
        // The cast assumes the view stored as webView really is a WebView.
        val webView = binding.webView as WebView
        webView.webViewClient = ErrorWebViewClient(this)
        webView.webChromeClient = ProgressWebChromeClient(this)
        // If the "url" extra is missing, an empty string is loaded rather than null.
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    companion object {
        @JvmField
        val initMarker = 0

        @JvmField
        val y = 0
    }
}
