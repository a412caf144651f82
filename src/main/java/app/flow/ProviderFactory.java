/*
 * Acts as a zero-argument Kotlin function whose type picks one deferred job for the target:
 * building a view-model factory, creating a helper object, or changing a view and returning unit.
 * Each factory case registers exactly one initializer whose callback holds the fragment, so that
 * fragment is available when the factory creates its view model.
 */
package app.flow;

import android.view.View;
import android.widget.ImageView;

import app.camera.result.AssetViewHolder;
import app.binding.CameraBinding;
import app.generation.AgeResultFragment;
import app.generation.GenerateViewModel;
import app.feedback2.FeedbackFragment;
import app.feedback2.ImagePickerViewModel;
import app.feedback2.TaskItemCallback;
import app.feedback2.WorksFragment;
import app.feedback2.TaskListViewModel;
import app.di.SessionTracker;

import com.selrelio.caxjmeiqu.MainActivity;
import com.selrelio.caxjmeiqu.MyApplication;
import com.selrelio.caxjmeiqu.media.CameraVideoView;

public final class ProviderFactory implements kotlin.jvm.functions.Function0 {

    public final Object target;
    public final int type;

    public ProviderFactory(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = G2.j_2.a;
        Object target = this.target;
        switch (this.type) {
            case 0:
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder builder = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                // Types 0, 6 and the default share this pattern: an ActionHandler2 with a
                // per-fragment tag is registered as the initializer for one view-model class, and
                // the built factory is returned.
                ActionHandler2 callback = new ActionHandler2(0, (MembershipFragment) target);
                builder.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MembershipViewModel.class), (kotlin.jvm.functions.Function1) callback);
                return builder.build();
            case 1:
                View view = ((CameraBinding) target).showcase;
                U2.j_2.d(view, "showcase");
                // Visibility value 8 is View.GONE, so the showcase view stops taking layout space;
                // the caller gets unit back.
                view.setVisibility(8);
                return unit;
            case 2:
                ((androidx.fragment.app.FragmentActivity) target).reportFullyDrawn();
                // After the activity is reported as fully drawn, this case returns null, not unit.
                return null;
            case 3:
                int defaultTab = MainActivity.DEFAULT_TAB;
                // Returns the activity's own default view-model factory.
                return ((MainActivity) target).getDefaultViewModelProviderFactory();
            case 4:
                SessionTracker sessionTracker = new SessionTracker((MyApplication) target);
                return sessionTracker;
            case 5:
                // Glide.with on the view ties the loader's requests to the lifecycle of the view's
                // host.
                return new app.image.ImageLoader(com.bumptech.glide.Glide.with((CameraVideoView) target));
            case 6:
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder builder2 = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                ActionHandler2 callback2 = new ActionHandler2(7, (FeedbackFragment) target);
                builder2.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ImagePickerViewModel.class), (kotlin.jvm.functions.Function1) callback2);
                return builder2.build();
            case 7:
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder builder3 = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                // Unlike the other factory cases, the initializer is a TaskItemCallback with tag
                // 1, passed without a Function1 cast.
                TaskItemCallback profileCallback = new TaskItemCallback((WorksFragment) target, 1);
                builder3.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TaskListViewModel.class), profileCallback);
                return builder3.build();
            case 8:
                AssetViewHolder assetViewHolder = (AssetViewHolder) target;
                // imageLoaded is set before the loading view is hidden, marking the holder as done
                // with its image.
                assetViewHolder.imageLoaded = true;
                assetViewHolder.loadingView.setVisibility(8);
                return unit;
            default:
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder builder4 = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                ActionHandler2 callback3 = new ActionHandler2(11, (AgeResultFragment) target);
                builder4.addInitializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GenerateViewModel.class), (kotlin.jvm.functions.Function1) callback3);
                return builder4.build();
        }
    }
}
