/*
 * Holds the route page's views as non-null properties, filled by bind in constructor order;
 * @JvmField exposes each one to Java callers as a plain field. bind casts the inflated root to
 * FrameLayout and looks up each child by id, so the layout root must be a FrameLayout and every id
 * must be present.
 */
package app.camera

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrelio.caxjmeiqu.R

/** The views of res/layout/fragment_route.xml. */
class RouteBinding(
    @JvmField val root: FrameLayout,
    @JvmField val page: LinearLayout,
    @JvmField val back: ImageView,
    @JvmField val title: TextView,
    @JvmField val message: TextView,
    @JvmField val error: TextView,
    @JvmField val retry: Button,
    @JvmField val loading: ProgressBar,
    @JvmField val primaryInput: EditText,
    @JvmField val secondaryInput: EditText,
    @JvmField val sendCode: Button,
    @JvmField val agreementCheck: CheckBox,
    @JvmField val promptInput: EditText,
    @JvmField val cards: RecyclerView,
    @JvmField val more: Button,
    @JvmField val primary: Button,
    @JvmField val content: FrameLayout,
) {
    companion object {
        /**
         * The arguments are positional and must keep the constructor's order, because each
         * findViewById call takes its view type from the parameter it fills. A lookup that returns
         * null fails inside this call, since the constructor's parameters are non-null.
         */
        fun bind(view: View) = RouteBinding(
            view as FrameLayout,
            view.findViewById(R.id.routePage),
            view.findViewById(R.id.routeBack),
            view.findViewById(R.id.routeTitle),
            view.findViewById(R.id.routeMessage),
            view.findViewById(R.id.routeError),
            view.findViewById(R.id.routeRetry),
            view.findViewById(R.id.routeLoading),
            view.findViewById(R.id.primaryInput),
            view.findViewById(R.id.secondaryInput),
            view.findViewById(R.id.routeSendCode),
            view.findViewById(R.id.agreementCheck),
            view.findViewById(R.id.promptInput),
            view.findViewById(R.id.routeCards),
            view.findViewById(R.id.routeMore),
            view.findViewById(R.id.routePrimary),
            view.findViewById(R.id.routeContent),
        )
    }
}
