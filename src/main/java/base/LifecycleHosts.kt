package base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The activity a video view follows (FKerVideoView.attach, FKerVideoCacheUtils.cacheVideo). */
typealias BaseActivity = FragmentActivity

/** The fragment a video view follows (FKerVideoView.attach, FKerVideoCacheUtils.cacheVideo). */
typealias BaseFragment = Fragment
