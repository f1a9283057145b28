/*
 * Base for the app's screens: it inflates the subclass's layout, applies the subclass's style once
 * the view exists, and on each resume asks the hosting AbstractMainActivity to set its tabs,
 * selected tab and left button from the open hooks. Rx subscriptions registered through
 * manageObservable are cleared when the view is destroyed, so they live only as long as the view.
 */
package com.cylelix.lom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cylelix.lom.home.ActionBarController
import com.cylelix.lom.home.BottomNavigationItemDescription
import com.cylelix.lom.utils.configuration.StyleManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class AbstractFragment : Fragment() {

    val styleManager: StyleManager = StyleManager.sharedInstance()
    private val disposables = CompositeDisposable()

    abstract fun getLayoutResource(): Int

    /** Runs once the view exists. */
    abstract fun configureStyle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResource(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureStyle()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AbstractMainActivity)?.configureForFragment(this)
    }

    /** Kept until the view goes. */
    fun manageObservable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but leaves the container usable, so a view created
        // again later can register new ones.
        disposables.clear()
        super.onDestroyView()
    }

    open fun showTabs(): Boolean = false

    open fun tabItem(): BottomNavigationItemDescription = BottomNavigationItemDescription.DEFAULT

    open fun leftButtonMode(): ActionBarController.LeftButtonMode = ActionBarController.LeftButtonMode.BACK

    open fun analyticsScreenViewName(): String = javaClass.simpleName
}
