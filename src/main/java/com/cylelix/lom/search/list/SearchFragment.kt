/*
 * Runs a search screen whose results come from typing into the search field. Each text change goes
 * through a reactive pipeline. Empty text clears the results. Text longer than two characters is
 * debounced, reset into the view model as the new query, and switched onto a network search; each
 * page it emits is copied into the adapter by updateAdapterData. Tabs, one per enabled SearchType,
 * change the view model's search type and re-set the field's text to rerun the search. A
 * connectivity subscription, alive from onStart to onStop, locks the inputs while offline. When
 * selectionHandler is set, the screen runs a recommendation search with no tabs and a white action
 * bar.
 */
package com.cylelix.lom.search.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding4.widget.textChanges
import com.cylelix.framework.utils.UIUtils
import com.cylelix.lom.AbstractFragment
import com.cylelix.lom.AbstractMainActivity
import com.cylelix.lom.R
import com.cylelix.lom.addOnCoaching.messagelist.recommendations.handlers.AOCRecommendationSelectionHandler
import com.cylelix.lom.data.types.SearchType
import com.cylelix.lom.extensions.dismissKeyboard
import com.cylelix.lom.extensions.gone
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.moveCursorToEnd
import com.cylelix.lom.extensions.style
import com.cylelix.lom.extensions.visible
import com.cylelix.lom.home.ActionBarController
import com.cylelix.lom.home.BottomNavigationItemDescription
import com.cylelix.lom.search.SearchViewModel
import com.cylelix.lom.search.learningObject.SearchPageResponse
import com.cylelix.lom.utils.DrawableUtils
import com.cylelix.lom.utils.StatusBarUtils
import com.cylelix.lom.utils.configuration.ConfigurationManager
import com.cylelix.lom.utils.network.ConnectivityPredicate
import com.cylelix.lom.utils.network.ReactiveNetwork
import com.cylelix.lom.utils.recyclerView.InfiniteAdapter
import com.cylelix.lom.views.EmptiableRecyclerView
import com.cylelix.lom.views.EmptyStatePlaceholderView
import com.cylelix.lom.wsTom.tools.SimpleDisposableObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * query and type are applied once, on the first resume. A non-null selectionHandler switches every
 * mode-dependent branch: the hidden tab layout, the white bars, the empty image, the search call
 * and the left button.
 */
class SearchFragment(
    private val query: String? = null,
    private val type: SearchType = SearchType.TRAININGS,
    private var selectionHandler: AOCRecommendationSelectionHandler? = null
) :
    AbstractFragment(), InfiniteAdapter.OnLoadMoreListener {


    /**
     * Scoped to this fragment, so results and paging state live in the view model rather than in
     * the fragment's fields.
     */
    val viewModel: SearchViewModel by viewModels()
    private val adapter = SearchV2Adapter()
    /**
     * Created in onStart and disposed in onStop, so connectivity events only arrive while the
     * screen is started.
     */
    private var networkSubscription: Disposable? = null
    private var searchSubscription: Disposable? = null
    /**
     * Starts true. The first DISCONNECTED event therefore locks the UI, and a CONNECTED event
     * while already online changes nothing.
     */
    private var hasNetwork = true
    private var prepopulated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any earlier query and results each time the fragment is created.
        viewModel.reset()

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_search_tabs
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs are built before the list, and both need the inflated view, hence onViewCreated.
        configureTabs()
        configureList()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; configureSearch reuses a live search subscription instead of
        // stacking a second one.
        configureSearch()
        startListeningForConnectivity()
    }

    override fun onResume() {
        super.onResume()
        // The bar is only restyled when the host is AbstractMainActivity, which owns the action
        // bar controller.
        if(selectionHandler != null && context != null && context is AbstractMainActivity){
            (context as AbstractMainActivity).getActionBarController()
                .setTitleAndHideLogo("addon.coaching.recommendation.title".localized(), "add_on_coaching.header.title.text")
            StatusBarUtils.colorStatusBar(requireActivity(), Color.WHITE)
            (context as AbstractMainActivity).getActionBarController().changeBackgroundColorToWhite()
        }

        prepopulateSearchIfNeeded()
    }

    override fun onPause() {
        // Undoes the white styling from onResume before the screen is left, restoring the navbar
        // colour from the style manager.
        if(selectionHandler != null && context != null && context is AbstractMainActivity){
            (context as AbstractMainActivity).getActionBarController().showLogo()
            StatusBarUtils.colorStatusBar(requireActivity(), styleManager.colorForKey("navbar.background"))
            (context as AbstractMainActivity).getActionBarController().resetBackgroundColor()
        }

        // Hidden before super.onPause while the view still exists; view may be null, hence the
        // safe call.
        UIUtils.hideSoftKeyboard(view?.findViewById<View>(R.id.searchEditText))
        super.onPause()
    }

    override fun onStop() {
        stopListeningForConnectivity()
        super.onStop()
    }

    private fun prepopulateSearchIfNeeded() {
        if(selectionHandler != null){
            // Runs on every resume, before the prepopulated check, so the tabs stay hidden in
            // selection mode.
            view!!.findViewById<View>(R.id.tabLayout).gone()
        }
        // Runs 100 ms later. setText(query) emits a text change, so a query of three or more
        // characters starts a search. This runs on the first resume only, so the user's search stays
        // when the screen comes back.
        if (prepopulated) return
        // Set before posting, so a second resume within the 100 ms cannot queue another
        // prepopulation.
        prepopulated = true
        this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).postDelayed({
            // The screen may have been left in the meantime.
            val view = this.view ?: return@postDelayed
            // Set before the text, so the search triggered by setText uses this type.
            viewModel.searchType = type
            // Tabs were added only for enabled types, so the tab index is looked up by its tag.
            val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
            // indexOfFirst yields -1 when no tab carries this tag, for example a disabled type.
            // setScrollPosition moves the indicator only; the type is already set on the line
            // above.
            tabLayout.setScrollPosition((0 until tabLayout.tabCount).indexOfFirst { tabLayout.getTabAt(it)?.tag == viewModel.searchType }, 0.0f, true)
            view.findViewById<TextInputEditText>(R.id.searchEditText).setText(query)
        }, 100)
    }



    override fun configureStyle() {
        val rootLinearLayoutColor = styleManager.colorForKey("search.background")
        requireView().setBackgroundColor(rootLinearLayoutColor)

        val searchEditText = this.view!!.findViewById<TextInputEditText>(R.id.searchEditText)
        searchEditText.style("search.header.query.enabled.text")
        // A colour state list for enabled and disabled, so the field greys out when it is disabled
        // while offline.
        val enabledDisabledColors = DrawableUtils.getEnabledDisabledColors(styleManager, "search.header.query.enabled.text",  "search.header.query.disabled.text")
        searchEditText.setTextColor(enabledDisabledColors)
        val enabledDisabledColorsHint = DrawableUtils.getEnabledDisabledColors(styleManager, "search.header.query.enabled.placeholder.text",  "search.header.query.disabled.placeholder.text")
        searchEditText.setHintTextColor(enabledDisabledColorsHint)
        val queryBackgroundColor = styleManager.colorForKey("search.header.query.background")
        val textInputLayout = view!!.findViewById<TextInputLayout>(R.id.searchInputLayout)
        textInputLayout.setBoxBackgroundColor(queryBackgroundColor)

        val startColor = styleManager.colorForKey("search.header.background1")
        val endColor = styleManager.colorForKey("search.header.background2")
        // Two-colour horizontal gradient behind the search header.
        val gradientDrawable = DrawableUtils.getGradientDrawable(startColor, endColor, GradientDrawable.Orientation.LEFT_RIGHT)

        val searchLayout = view!!.findViewById<LinearLayout>(R.id.searchLayout)
        searchLayout.background = gradientDrawable

        val tabsBackgroundColor = styleManager.colorForKey("search.tabs.background")
        val tabLayout = this.view!!.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setBackgroundColor(tabsBackgroundColor)

        val underlineColor = styleManager.colorForKey("search.tabs.underline")
        tabLayout.setSelectedTabIndicatorColor(underlineColor)

        val separatorColor = styleManager.colorForKey("search.detail.footer.separator")
        view!!.findViewById<View>(R.id.tabSeparator).setBackgroundColor(separatorColor)

        // Chooses the idle empty-state image for the current mode.
        setCorrectEmptyState()

        // The loader animation is set once here and tinted with the configured colour.
        this.view!!.findViewById<LottieAnimationView>(R.id.loadingProgress).setAnimation(R.raw.animation_login_loading)
        val loaderColor = styleManager.colorForKey("search.mainLoader.color")
        DrawableUtils.tintLottie(this.view!!.findViewById<LottieAnimationView>(R.id.loadingProgress), loaderColor)
    }

    /**
     * Selection mode shows the training image and the normal mode the general search image.
     * updateNoData also uses this for the state before any search has started.
     */
    private fun setCorrectEmptyState(){
        if(selectionHandler != null){
            val emptyPlaceHolderImage = R.drawable.ic_empty_state_search_training
            this.view!!.findViewById<EmptyStatePlaceholderView>(R.id.noData).apply {
                configure(emptyPlaceHolderImage)
            }
        }else{
            val emptyPlaceHolderImage = R.drawable.ic_empty_state_search
            this.view!!.findViewById<EmptyStatePlaceholderView>(R.id.noData).apply {
                configure(emptyPlaceHolderImage)
            }
        }
    }

    private fun configureTabs() {
        // Each enabled type gets a tab tagged with the type itself. onTabSelected and
        // prepopulation read the tag back, so tab positions need not match enum order.
        for (type in SearchType.values()) {
            // isEnabled holds a function, which is invoked here.
            if (type.isEnabled()) {
                val layout = this.view!!.findViewById<TabLayout>(R.id.tabLayout)
                // The second argument selects the tab whose intValue matches the view model's
                // current type. The listener is added only after this loop, so this initial
                // selection triggers no reset.
                layout.addTab(layout.newTab().setTag(type).setIcon(type.icon), type.intValue == viewModel.searchType.intValue)
            }
        }

        val enabledColor = styleManager.colorForKey("search.tabs.picto.enabled")
        for (i in 0 until view!!.findViewById<TabLayout>(R.id.tabLayout).tabCount) {
            // Icons are tinted with the enabled colour; the offline branch later swaps this tint.
            view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.icon?.setTint(enabledColor)
        }

        this.view!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching type clears the results and the list, then re-sets the unchanged text.
            // That emits a text change, so a query of three or more characters is searched again
            // under the new type.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    viewModel.reset()
                    viewModel.searchType = tab.tag as SearchType
                    updateAdapterData()
                    this@SearchFragment.view!!.findViewById<EmptiableRecyclerView>(R.id.recyclerView).scrollToPosition(0)
                    val tempText = this@SearchFragment.view!!.findViewById<TextInputEditText>(R.id.searchEditText).text.toString()
                    this@SearchFragment.view!!.findViewById<TextInputEditText>(R.id.searchEditText).setText(tempText)
                    this@SearchFragment.view!!.findViewById<EditText>(R.id.searchEditText).moveCursorToEnd()
                }
            }
        })
    }

    private fun configureList() {
        // Vertical, non-reversed list.
        this.view!!.findViewById<EmptiableRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        this.view!!.findViewById<EmptiableRecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // noDataLayout is registered as the list's empty view.
        this.view!!.findViewById<EmptiableRecyclerView>(R.id.recyclerView).setEmptyView(this.view!!.findViewById<View>(R.id.noDataLayout))
        this.view!!.findViewById<EmptiableRecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter calls onLoadMore back on this fragment when the list needs the next page.
        adapter.setOnLoadMoreListener(this)
    }

    private fun configureSearch() {
        this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).hint = "globals.menu.search".localized()

        // The clear icon resets the view model and empties the field. The empty text also passes
        // the pipeline's empty check, which resets again.
        this.view!!.findViewById<TextInputLayout>(R.id.searchInputLayout).setEndIconOnClickListener { _ ->
            viewModel.reset()
            this@SearchFragment.view!!.findViewById<TextInputEditText>(R.id.searchEditText).setText("")
            updateAdapterData()
        }
        // Subscribed once per view: a subscription still live from an earlier onStart is kept, so
        // that each text change runs one search.
        val disposable = searchSubscription?.takeUnless { it.isDisposed } ?: editTextSearchObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SimpleDisposableObserver<SearchPageResponse>() {
                override fun onNext(responseData: SearchPageResponse) {
                    hideMainLoader()
                    updateAdapterData()
                }

                override fun onError(throwable: Throwable) {
                    hideMainLoader()
                }

                override fun onComplete() {
                    hideMainLoader()
                }
            })
        // Handed to manageObservable and also kept in searchSubscription, so the next onStart can
        // tell whether it is still live.
        manageObservable(disposable)
        searchSubscription = disposable
        // The keyboard's search key only closes the keyboard; the search itself is driven by text
        // changes.
        this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).imeOptions = EditorInfo.IME_ACTION_SEARCH
        this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.view!!.findViewById<EditText>(R.id.searchEditText).dismissKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }

        // Waits 500 ms before focusing the field and forcing the keyboard open, unless the screen
        // was left in the meantime.
        this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).postDelayed({
            // The view may already be gone when this runs; the callback then does nothing.
            val view = this.view ?: return@postDelayed
            view.findViewById<TextInputEditText>(R.id.searchEditText).requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Forces the keyboard open even though the focus was requested programmatically.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
        }, 500)
    }

    /**
     * skipInitialValue stops the current text from being emitted on subscribe. Empty text resets
     * before the length filter, which then drops it. Typing "ab" stops at the filter. Typing "abc"
     * then "abcd" within 500 ms emits only "abcd". debounce emits off the main thread, so the next
     * observeOn returns to it for the UI and view model. Network work runs on io. switchMap drops
     * a running search when a newer query arrives.
     */
    private fun editTextSearchObservable(): Observable<SearchPageResponse> {
        return this.view!!.findViewById<TextView>(R.id.searchEditText).textChanges()
            .skipInitialValue()
            .doOnNext { query ->
                if (TextUtils.isEmpty(query)) {
                    viewModel.reset()
                    updateAdapterData()
                }
            }
            .filter { query -> query.length > 2 }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { query ->
                showMainLoader()
                // The reset comes before setQuery, so a new query always starts from an empty
                // result list.
                viewModel.reset()
                viewModel.setQuery(query.toString())
            }
            .observeOn(Schedulers.io())
            .switchMap { query ->
                if(selectionHandler != null){
                    // Selection mode searches recommendations by text only and ignores the search
                    // type.
                    viewModel.networkSearchAOCObservable(query.toString())
                }else{
                    viewModel.networkSearchObservable(query.toString(), viewModel.searchType)
                }

            }
            // On error, start listening to the search field again, on the main thread that its text
            // changes need
            .onErrorResumeNext { t: Throwable ->
                editTextSearchObservable().subscribeOn(AndroidSchedulers.mainThread())
            }
    }

    /**
     * Hides both the list and the empty state, so only the loader is visible while a search runs.
     */
    private fun showMainLoader() {
        this.view!!.findViewById<View>(R.id.noDataLayout).gone()
        this.view!!.findViewById<View>(R.id.recyclerView).gone()
        this.view!!.findViewById<View>(R.id.loadingProgressLayout).visible()
        this.view!!.findViewById<LottieAnimationView>(R.id.loadingProgress).playAnimation()
    }

    /**
     * Only hides the loader; the list and empty state come back through updateAdapterData and
     * updateNoData.
     */
    private fun hideMainLoader() {
        this.view!!.findViewById<LottieAnimationView>(R.id.loadingProgress).pauseAnimation()
        this.view!!.findViewById<View>(R.id.loadingProgressLayout).gone()
    }

    private fun updateAdapterData() {
        // Passes the full result list plus the field's current text and the selection handler;
        // searchResults.value may be read as null here.
        adapter.setResultData(viewModel.searchType, viewModel.searchResults.value, this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).text.toString(),selectionHandler)
        // Reports only the new tail, which requires searchResults to hold a list. With currentSize
        // 20 and 35 results this calls moreDataLoaded(20, 15) and then sets currentSize to 35.
        // When no new items arrived, the count is 0.
        adapter.moreDataLoaded(viewModel.currentSize, viewModel.searchResults.value!!.size - viewModel.currentSize)
        viewModel.currentSize = viewModel.searchResults.value!!.size
        // Paging is re-armed or stopped from hasMoreData after every update.
        setShouldLoadMoreIfNeeded()
        updateNoData()

    }

    /**
     * Offline always shows the no-network image. Online, a search not yet started shows the idle
     * image, zero results shows the no-results caption, and otherwise the placeholder is
     * configured with no arguments.
     */
    private fun updateNoData() {
        if (hasNetwork) {
            if (!viewModel.hasStarted) {
                setCorrectEmptyState()
            } else if (viewModel.currentSize == 0) {
                this.view!!.findViewById<EmptyStatePlaceholderView>(R.id.noData).apply {
                    @Suppress("DEPRECATION")
                    configure(caption = "SearchViewController.noResults.caption".localized())
                }
            } else {
                this.view!!.findViewById<EmptyStatePlaceholderView>(R.id.noData).configure()
            }
        } else {
            val emptyPlaceHolderImage = R.drawable.ic_no_network
            this.view!!.findViewById<EmptyStatePlaceholderView>(R.id.noData).apply {
                configure(emptyPlaceHolderImage)
            }
        }
    }

    @SuppressLint( "WrongConstant")
    private fun startListeningForConnectivity() {
        // The library's connectivity stream is watched on io, and only CONNECTED and DISCONNECTED
        // states pass to the main-thread handler.
        networkSubscription = ReactiveNetwork
            .observeNetworkConnectivity(requireContext().applicationContext)
            .subscribeOn(Schedulers.io())
            .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { connectivity ->
                when (connectivity.state()) {
                    NetworkInfo.State.CONNECTED -> {
                        // The UI is only changed on a transition, as tracked by hasNetwork, so
                        // repeated CONNECTED events do nothing.
                        if (!hasNetwork) {
                            hasNetwork = true
                            val tempText = this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).text
                            // Re-setting the same text emits a text change, so the query is
                            // searched again once the network returns.
                            this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).setText(tempText)
                            this.view!!.findViewById<EditText>(R.id.searchEditText).moveCursorToEnd()
                            this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).isEnabled = true
                            this.view!!.findViewById<TextInputLayout>(R.id.searchInputLayout).isEnabled = true
                            this.view!!.findViewById<TabLayout>(R.id.tabLayout).isEnabled = true
                            val enabledColor = styleManager.colorForKey("search.tabs.picto.enabled")
                            for (i in 0 until view!!.findViewById<TabLayout>(R.id.tabLayout).tabCount) {
                                view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.icon?.setTint(enabledColor)
                                view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.view?.isEnabled = true
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // View foreground needs API 23; the grey overlay from the offline
                                // branch is removed here.
                                this.view!!.findViewById<TabLayout>(R.id.tabLayout).foreground = null
                                this.view!!.findViewById<LinearLayout>(R.id.searchLayout).foreground = null
                            }
                        }
                    }

                    NetworkInfo.State.DISCONNECTED -> {
                        if (hasNetwork) {
                            hasNetwork = false
                            // Offline clears the results and empties the list before the inputs
                            // are disabled.
                            viewModel.reset()
                            updateAdapterData()
                            this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).isEnabled = false
                            this.view!!.findViewById<TextInputLayout>(R.id.searchInputLayout).isEnabled = false
                            this.view!!.findViewById<TabLayout>(R.id.tabLayout).isEnabled = false
                            val disabledColor = styleManager.colorForKey("search.tabs.picto.disabled")
                            for (i in 0 until view!!.findViewById<TabLayout>(R.id.tabLayout).tabCount) {
                                view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.icon?.setTint(disabledColor)
                                view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.view?.isEnabled = false
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Drawable alpha runs 0 to 255, so 10 gives a faint grey veil over
                                // the tabs and the header.
                                this.view!!.findViewById<TabLayout>(R.id.tabLayout).foreground = DrawableUtils.getRectangularDrawable(Color.GRAY).apply {
                                    alpha = 10
                                }
                                this.view!!.findViewById<LinearLayout>(R.id.searchLayout).foreground = DrawableUtils.getRectangularDrawable(Color.GRAY).apply {
                                    alpha = 10
                                }
                            }
                        }
                    }
                    else -> {
                        hasNetwork = false
                    }
                }
                // Runs for every state that passes the filter, so the empty state always follows
                // the latest network state.
                updateNoData()
            }
    }

    private fun stopListeningForConnectivity() {
        val subscription = networkSubscription
        // Safe to call twice; an already disposed subscription is left alone.
        if (subscription != null && !subscription.isDisposed) {
            subscription.dispose()
        }
    }

    override fun showTabs(): Boolean {
        // The bottom navigation tabs are shown only in normal mode.
        return selectionHandler == null
    }

    override fun tabItem(): BottomNavigationItemDescription {
        return if (selectionHandler != null) {
            super.tabItem()
        } else {
            BottomNavigationItemDescription.SEARCH
        }
    }

    /**
     * A custom home page takes precedence: HOME is returned even in selection mode. Otherwise
     * selection mode gets BACK and normal mode gets none.
     */
    override fun leftButtonMode(): ActionBarController.LeftButtonMode {
        if (ConfigurationManager.get().customHomePageEnabled) {
            return ActionBarController.LeftButtonMode.HOME
        } else if(selectionHandler != null){
            return ActionBarController.LeftButtonMode.BACK
        }
        return ActionBarController.LeftButtonMode.HIDDEN
    }



    /**
     * Fetches the next page with the field's current text and type, without reset and without the
     * main loader, so updateAdapterData appends the new tail. With no more data, the adapter is
     * told to stop asking.
     */
    override fun onLoadMore() {
        if (viewModel.hasMoreData) {
            if(selectionHandler != null){
                // Selection mode pages through the recommendation search, matching the call used
                // in the text pipeline.
                val observableAOC = viewModel.networkSearchAOCObservable(this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).text.toString())
                manageObservable(observableAOC.subscribeWith(object : SimpleDisposableObserver<SearchPageResponse>() {
                    override fun onNext(responseData: SearchPageResponse) {
                        updateAdapterData()
                    }

                }))
            }else{
                val observable = viewModel.networkSearchObservable(this.view!!.findViewById<TextInputEditText>(R.id.searchEditText).text.toString(), viewModel.searchType)
                manageObservable(observable.subscribeWith(object : SimpleDisposableObserver<SearchPageResponse>() {
                    override fun onNext(responseData: SearchPageResponse) {
                        updateAdapterData()
                    }
                }))
            }

        } else {
            setShouldLoadMoreIfNeeded()
        }
    }

    private fun setShouldLoadMoreIfNeeded() {
        // hasMoreData from the view model decides whether the adapter keeps calling onLoadMore.
        adapter.setShouldLoadMore(viewModel.hasMoreData)
    }

    /**
     * Fixed screen name used for analytics.
     */
    override fun analyticsScreenViewName(): String {
        return "Search"
    }

}
