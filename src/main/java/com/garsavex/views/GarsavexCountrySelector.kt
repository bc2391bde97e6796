/*
 * A search-and-pick country chooser built as a ConstraintLayout that inflates its own layout and
 * fills a RecyclerView with a fixed list of CountryItem entries. Construction runs the property
 * initializers in order and then the init block, which styles the search box, builds the list,
 * creates the CountryAdapter, wires the search field and asks for the soft keyboard. Each edit to
 * the search text is trimmed and handed to the adapter's filter. Tapping a row hides the keyboard
 * and forwards the item to whatever OnCountrySelectedListener was last set. The nullable adapter
 * field is the only state the search field and the list share.
 */
package com.garsavex.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.garsavex.sdk.internal.Configuration
import com.garsavex.sdk.internal.CountryAdapter
import com.garsavex.sdk.internal.CountryItem
import com.garsavex.sdk.internal.CountrySelectorBinding
import com.garsavex.sdk.internal.DefaultStrings
import com.garsavex.sdk.internal.Dependencies
import com.garsavex.sdk.internal.SimpleTextWatcher
import com.garsavex.sdk.internal.Strings
import com.garsavex.sdk.internal.ThemeStyles
import com.garsavex.sdk.internal.inflater
import settings.Settings

class GarsavexCountrySelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Kotlin runs property initializers top to bottom before the init block, so binding,
     * configuration, strings and details are all ready by the time init touches them. The binding
     * is inflated with this view passed as the parent.
     */
    private val binding: CountrySelectorBinding = CountrySelectorBinding.inflate(inflater(), this)
    /**
     * isInEditMode is true only inside the layout editor preview. There the code skips
     * Dependencies and builds a Configuration from a default Settings.Builder, so the preview can
     * render without the runtime setup.
     */
    private val configuration: Configuration = if (!isInEditMode) Dependencies.configuration() else Configuration(Settings.Builder().build())
    /**
     * This follows the same edit-mode split as configuration. Every country label, the search hint
     * and the adapter's text come from this object.
     */
    private val strings: Strings = if (!isInEditMode) Dependencies.strings() else DefaultStrings()
    /**
     * This must come after configuration because it is built from it. It supplies the search box
     * background and text colour, and it is also passed into the adapter so the rows share the
     * same theme.
     */
    private val details: ThemeStyles = ThemeStyles(context, configuration)

    /**
     * While this is null, row taps still hide the keyboard, but the selection is dropped because
     * the callback uses a safe call.
     */
    private var countrySelectedListener: OnCountrySelectedListener? = null

    /**
     * This field is nullable because it is only assigned inside setupCountriesRecyclerView during
     * init. The text watcher reads it with a safe call, so a text change before assignment would
     * just be ignored.
     */
    private var adapter: CountryAdapter? = null

    /**
     * This callback receives the CountryItem the adapter reports for a tapped row.
     */
    interface OnCountrySelectedListener {
        fun onCountrySelected(country: CountryItem)
    }

    /**
     * The list and adapter are created before setupSearchField, so the adapter already exists when
     * the text watcher is attached and the first keystroke filters. showKeyboard runs last so that
     * focus lands on a search field whose hint, colour and listeners are already set.
     */
    init {
        binding.searchContainer.background = details.createBackground()
        val countriesList = getAllCountries()
        setupCountriesRecyclerView(countriesList)
        setupSearchField()
        showKeyboard()
    }

    /**
     * Focus is requested first because showSoftInput acts on the view that is meant to receive
     * input. SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the
     * system may choose not to show the keyboard.
     */
    private fun showKeyboard() {
        binding.searchInput.requestFocus()
        // The service is looked up again on each call rather than stored in a field.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
        // This puts the cursor after any existing text. If the text is null, the length falls back
        // to 0, so the cursor goes to the start.
        binding.searchInput.setSelection(binding.searchInput.text?.length ?: 0)
    }

    /**
     * This hides the keyboard for the window this view is attached to, using its windowToken. It
     * is called both when the IME action is handled and when a row is tapped.
     */
    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 means no extra hide conditions are applied.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * This configures the search EditText: the hint from strings, the text colour from the theme,
     * the keyboard action handling and live filtering.
     */
    private fun setupSearchField() {
        binding.searchInput.apply {
            hint = strings.countrySearchHint()
            setTextColor(details.colors().textColor())
            // The action listener handles the keyboard's Done action and IME_ACTION_UNSPECIFIED.
            // The latter is 0, the same value as IME_NULL, which a hardware Enter key reports. Any
            // other action id is left to the default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Only the keyboard is hidden here. The search text and the current filter are
                    // kept as they are.
                    hideKeyboard()
                    // Returning true marks the action as consumed, so the EditText does not run
                    // its own default action for it.
                    true
                } else {
                    // Returning false lets the framework apply its normal behaviour for the
                    // action, for example moving focus on Next.
                    false
                }
            }
            // The watcher is added after the editor-action listener, but the two are independent.
            // It fires on every text change, whether typed, pasted or set in code.
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // trim { it <= ' ' } removes leading and trailing characters whose code is at
                    // or below the space character, including tabs and newlines. For example, "
                    // fra\n" becomes "fra". Inner spaces are kept, so "new z" stays "new z" when
                    // it reaches the filter.
                    adapter?.filter(s.toString().trim { it <= ' ' })
                }
            })
        }
    }

    /**
     * This builds a new list on every call and resolves each label through strings at that moment,
     * so the names follow whichever Strings instance the view was created with. Each item is given
     * a two-letter code, its label converted with toString(), and an empty list as its third
     * argument.
     */
    private fun getAllCountries(): List<CountryItem> {
        // listOf returns a read-only list, and it is passed unchanged to the adapter. The order
        // written here is the order the adapter receives.
        return listOf(
            CountryItem("AF", strings.countryAf().toString(), emptyList()), CountryItem("AX", strings.countryAx().toString(), emptyList()), CountryItem("AL", strings.countryAl().toString(), emptyList()), CountryItem("DZ", strings.countryDz().toString(), emptyList()), CountryItem("AS", strings.countryAs().toString(), emptyList()),
            CountryItem("AD", strings.countryAd().toString(), emptyList()), CountryItem("AO", strings.countryAo().toString(), emptyList()), CountryItem("AI", strings.countryAi().toString(), emptyList()), CountryItem("AQ", strings.countryAq().toString(), emptyList()), CountryItem("AG", strings.countryAg().toString(), emptyList()),
            CountryItem("AR", strings.countryAr().toString(), emptyList()), CountryItem("AM", strings.countryAm().toString(), emptyList()), CountryItem("AW", strings.countryAw().toString(), emptyList()), CountryItem("AU", strings.countryAu().toString(), emptyList()), CountryItem("AT", strings.countryAt().toString(), emptyList()),
            CountryItem("AZ", strings.countryAz().toString(), emptyList()), CountryItem("BS", strings.countryBs().toString(), emptyList()), CountryItem("BH", strings.countryBh().toString(), emptyList()), CountryItem("BD", strings.countryBd().toString(), emptyList()), CountryItem("BB", strings.countryBb().toString(), emptyList()),
            CountryItem("BY", strings.countryBy().toString(), emptyList()), CountryItem("BE", strings.countryBe().toString(), emptyList()), CountryItem("BZ", strings.countryBz().toString(), emptyList()), CountryItem("BJ", strings.countryBj().toString(), emptyList()), CountryItem("BM", strings.countryBm().toString(), emptyList()),
            CountryItem("BT", strings.countryBt().toString(), emptyList()), CountryItem("BO", strings.countryBo().toString(), emptyList()), CountryItem("BA", strings.countryBa().toString(), emptyList()), CountryItem("BW", strings.countryBw().toString(), emptyList()), CountryItem("BV", strings.countryBv().toString(), emptyList()),
            CountryItem("BR", strings.countryBr().toString(), emptyList()), CountryItem("IO", strings.countryIo().toString(), emptyList()), CountryItem("BN", strings.countryBn().toString(), emptyList()), CountryItem("BG", strings.countryBg().toString(), emptyList()), CountryItem("BF", strings.countryBf().toString(), emptyList()),
            CountryItem("BI", strings.countryBi().toString(), emptyList()), CountryItem("KH", strings.countryKh().toString(), emptyList()), CountryItem("CM", strings.countryCm().toString(), emptyList()), CountryItem("CA", strings.countryCa().toString(), emptyList()), CountryItem("CV", strings.countryCv().toString(), emptyList()),
            CountryItem("BQ", strings.countryBq().toString(), emptyList()), CountryItem("KY", strings.countryKy().toString(), emptyList()), CountryItem("CF", strings.countryCf().toString(), emptyList()), CountryItem("TD", strings.countryTd().toString(), emptyList()), CountryItem("CL", strings.countryCl().toString(), emptyList()),
            CountryItem("CN", strings.countryCn().toString(), emptyList()), CountryItem("CX", strings.countryCx().toString(), emptyList()), CountryItem("CC", strings.countryCc().toString(), emptyList()), CountryItem("CO", strings.countryCo().toString(), emptyList()), CountryItem("KM", strings.countryKm().toString(), emptyList()),
            CountryItem("CG", strings.countryCg().toString(), emptyList()), CountryItem("CD", strings.countryCd().toString(), emptyList()), CountryItem("CK", strings.countryCk().toString(), emptyList()), CountryItem("CR", strings.countryCr().toString(), emptyList()), CountryItem("CI", strings.countryCi().toString(), emptyList()),
            CountryItem("HR", strings.countryHr().toString(), emptyList()), CountryItem("CU", strings.countryCu().toString(), emptyList()), CountryItem("CW", strings.countryCw().toString(), emptyList()), CountryItem("CY", strings.countryCy().toString(), emptyList()), CountryItem("CZ", strings.countryCz().toString(), emptyList()),
            CountryItem("DK", strings.countryDk().toString(), emptyList()), CountryItem("DJ", strings.countryDj().toString(), emptyList()), CountryItem("DM", strings.countryDm().toString(), emptyList()), CountryItem("DO", strings.countryDo().toString(), emptyList()), CountryItem("EC", strings.countryEc().toString(), emptyList()),
            CountryItem("EG", strings.countryEg().toString(), emptyList()), CountryItem("SV", strings.countrySv().toString(), emptyList()), CountryItem("GQ", strings.countryGq().toString(), emptyList()), CountryItem("ER", strings.countryEr().toString(), emptyList()), CountryItem("EE", strings.countryEe().toString(), emptyList()),
            CountryItem("ET", strings.countryEt().toString(), emptyList()), CountryItem("FK", strings.countryFk().toString(), emptyList()), CountryItem("FO", strings.countryFo().toString(), emptyList()), CountryItem("FJ", strings.countryFj().toString(), emptyList()), CountryItem("FI", strings.countryFi().toString(), emptyList()),
            CountryItem("FR", strings.countryFr().toString(), emptyList()), CountryItem("GF", strings.countryGf().toString(), emptyList()), CountryItem("PF", strings.countryPf().toString(), emptyList()), CountryItem("TF", strings.countryTf().toString(), emptyList()), CountryItem("GA", strings.countryGa().toString(), emptyList()),
            CountryItem("GM", strings.countryGm().toString(), emptyList()), CountryItem("GE", strings.countryGe().toString(), emptyList()), CountryItem("DE", strings.countryDe().toString(), emptyList()), CountryItem("GH", strings.countryGh().toString(), emptyList()), CountryItem("GI", strings.countryGi().toString(), emptyList()),
            CountryItem("GR", strings.countryGr().toString(), emptyList()), CountryItem("GL", strings.countryGl().toString(), emptyList()), CountryItem("GD", strings.countryGd().toString(), emptyList()), CountryItem("GP", strings.countryGp().toString(), emptyList()), CountryItem("GU", strings.countryGu().toString(), emptyList()),
            CountryItem("GT", strings.countryGt().toString(), emptyList()), CountryItem("GG", strings.countryGg().toString(), emptyList()), CountryItem("GN", strings.countryGn().toString(), emptyList()), CountryItem("GW", strings.countryGw().toString(), emptyList()), CountryItem("GY", strings.countryGy().toString(), emptyList()),
            CountryItem("HT", strings.countryHt().toString(), emptyList()), CountryItem("HM", strings.countryHm().toString(), emptyList()), CountryItem("VA", strings.countryVa().toString(), emptyList()), CountryItem("HN", strings.countryHn().toString(), emptyList()), CountryItem("HK", strings.countryHk().toString(), emptyList()),
            CountryItem("HU", strings.countryHu().toString(), emptyList()), CountryItem("IS", strings.countryIs().toString(), emptyList()), CountryItem("IN", strings.countryIn().toString(), emptyList()), CountryItem("ID", strings.countryId().toString(), emptyList()), CountryItem("IR", strings.countryIr().toString(), emptyList()),
            CountryItem("IQ", strings.countryIq().toString(), emptyList()), CountryItem("IE", strings.countryIe().toString(), emptyList()), CountryItem("IM", strings.countryIm().toString(), emptyList()), CountryItem("IL", strings.countryIl().toString(), emptyList()), CountryItem("IT", strings.countryIt().toString(), emptyList()),
            CountryItem("JM", strings.countryJm().toString(), emptyList()), CountryItem("JP", strings.countryJp().toString(), emptyList()), CountryItem("JE", strings.countryJe().toString(), emptyList()), CountryItem("JO", strings.countryJo().toString(), emptyList()), CountryItem("KZ", strings.countryKz().toString(), emptyList()),
            CountryItem("KE", strings.countryKe().toString(), emptyList()), CountryItem("KI", strings.countryKi().toString(), emptyList()), CountryItem("XK", strings.countryXk().toString(), emptyList()), CountryItem("KW", strings.countryKw().toString(), emptyList()), CountryItem("KG", strings.countryKg().toString(), emptyList()),
            CountryItem("LA", strings.countryLa().toString(), emptyList()), CountryItem("LV", strings.countryLv().toString(), emptyList()), CountryItem("LB", strings.countryLb().toString(), emptyList()), CountryItem("LS", strings.countryLs().toString(), emptyList()), CountryItem("LR", strings.countryLr().toString(), emptyList()),
            CountryItem("LY", strings.countryLy().toString(), emptyList()), CountryItem("LI", strings.countryLi().toString(), emptyList()), CountryItem("LT", strings.countryLt().toString(), emptyList()), CountryItem("LU", strings.countryLu().toString(), emptyList()), CountryItem("MO", strings.countryMo().toString(), emptyList()),
            CountryItem("MK", strings.countryMk().toString(), emptyList()), CountryItem("MG", strings.countryMg().toString(), emptyList()), CountryItem("MW", strings.countryMw().toString(), emptyList()), CountryItem("MY", strings.countryMy().toString(), emptyList()), CountryItem("MV", strings.countryMv().toString(), emptyList()),
            CountryItem("ML", strings.countryMl().toString(), emptyList()), CountryItem("MT", strings.countryMt().toString(), emptyList()), CountryItem("MH", strings.countryMh().toString(), emptyList()), CountryItem("MQ", strings.countryMq().toString(), emptyList()), CountryItem("MR", strings.countryMr().toString(), emptyList()),
            CountryItem("MU", strings.countryMu().toString(), emptyList()), CountryItem("YT", strings.countryYt().toString(), emptyList()), CountryItem("MX", strings.countryMx().toString(), emptyList()), CountryItem("FM", strings.countryFm().toString(), emptyList()), CountryItem("MD", strings.countryMd().toString(), emptyList()),
            CountryItem("MC", strings.countryMc().toString(), emptyList()), CountryItem("MN", strings.countryMn().toString(), emptyList()), CountryItem("ME", strings.countryMe().toString(), emptyList()), CountryItem("MS", strings.countryMs().toString(), emptyList()), CountryItem("MA", strings.countryMa().toString(), emptyList()),
            CountryItem("MZ", strings.countryMz().toString(), emptyList()), CountryItem("MM", strings.countryMm().toString(), emptyList()), CountryItem("NA", strings.countryNa().toString(), emptyList()), CountryItem("NR", strings.countryNr().toString(), emptyList()), CountryItem("NP", strings.countryNp().toString(), emptyList()),
            CountryItem("NL", strings.countryNl().toString(), emptyList()), CountryItem("AN", strings.countryAn().toString(), emptyList()), CountryItem("NC", strings.countryNc().toString(), emptyList()), CountryItem("NZ", strings.countryNz().toString(), emptyList()), CountryItem("NI", strings.countryNi().toString(), emptyList()),
            CountryItem("NE", strings.countryNe().toString(), emptyList()), CountryItem("NG", strings.countryNg().toString(), emptyList()), CountryItem("NU", strings.countryNu().toString(), emptyList()), CountryItem("NF", strings.countryNf().toString(), emptyList()), CountryItem("MP", strings.countryMp().toString(), emptyList()),
            CountryItem("KP", strings.countryKp().toString(), emptyList()), CountryItem("NO", strings.countryNo().toString(), emptyList()), CountryItem("OM", strings.countryOm().toString(), emptyList()), CountryItem("XX", strings.countryXx().toString(), emptyList()), CountryItem("PK", strings.countryPk().toString(), emptyList()),
            CountryItem("PW", strings.countryPw().toString(), emptyList()), CountryItem("PS", strings.countryPs().toString(), emptyList()), CountryItem("PA", strings.countryPa().toString(), emptyList()), CountryItem("PG", strings.countryPg().toString(), emptyList()), CountryItem("PY", strings.countryPy().toString(), emptyList()),
            CountryItem("PE", strings.countryPe().toString(), emptyList()), CountryItem("PH", strings.countryPh().toString(), emptyList()), CountryItem("PN", strings.countryPn().toString(), emptyList()), CountryItem("PL", strings.countryPl().toString(), emptyList()), CountryItem("PT", strings.countryPt().toString(), emptyList()),
            CountryItem("PR", strings.countryPr().toString(), emptyList()), CountryItem("QA", strings.countryQa().toString(), emptyList()), CountryItem("RE", strings.countryRe().toString(), emptyList()), CountryItem("RO", strings.countryRo().toString(), emptyList()), CountryItem("RU", strings.countryRu().toString(), emptyList()),
            CountryItem("RW", strings.countryRw().toString(), emptyList()), CountryItem("BL", strings.countryBl().toString(), emptyList()), CountryItem("SH", strings.countrySh().toString(), emptyList()), CountryItem("KN", strings.countryKn().toString(), emptyList()), CountryItem("LC", strings.countryLc().toString(), emptyList()),
            CountryItem("MF", strings.countryMf().toString(), emptyList()), CountryItem("PM", strings.countryPm().toString(), emptyList()), CountryItem("VC", strings.countryVc().toString(), emptyList()), CountryItem("WS", strings.countryWs().toString(), emptyList()), CountryItem("SM", strings.countrySm().toString(), emptyList()),
            CountryItem("ST", strings.countrySt().toString(), emptyList()), CountryItem("SA", strings.countrySa().toString(), emptyList()), CountryItem("SN", strings.countrySn().toString(), emptyList()), CountryItem("RS", strings.countryRs().toString(), emptyList()), CountryItem("SC", strings.countrySc().toString(), emptyList()),
            CountryItem("SL", strings.countrySl().toString(), emptyList()), CountryItem("SG", strings.countrySg().toString(), emptyList()), CountryItem("SX", strings.countrySx().toString(), emptyList()), CountryItem("SK", strings.countrySk().toString(), emptyList()), CountryItem("SI", strings.countrySi().toString(), emptyList()),
            CountryItem("SB", strings.countrySb().toString(), emptyList()), CountryItem("SO", strings.countrySo().toString(), emptyList()), CountryItem("ZA", strings.countryZa().toString(), emptyList()), CountryItem("GS", strings.countryGs().toString(), emptyList()), CountryItem("KR", strings.countryKr().toString(), emptyList()),
            CountryItem("SS", strings.countrySs().toString(), emptyList()), CountryItem("ES", strings.countryEs().toString(), emptyList()), CountryItem("LK", strings.countryLk().toString(), emptyList()), CountryItem("SD", strings.countrySd().toString(), emptyList()), CountryItem("SR", strings.countrySr().toString(), emptyList()),
            CountryItem("SJ", strings.countrySj().toString(), emptyList()), CountryItem("SZ", strings.countrySz().toString(), emptyList()), CountryItem("SE", strings.countrySe().toString(), emptyList()), CountryItem("CH", strings.countryCh().toString(), emptyList()), CountryItem("SY", strings.countrySy().toString(), emptyList()),
            CountryItem("TW", strings.countryTw().toString(), emptyList()), CountryItem("TJ", strings.countryTj().toString(), emptyList()), CountryItem("TZ", strings.countryTz().toString(), emptyList()), CountryItem("TH", strings.countryTh().toString(), emptyList()), CountryItem("TL", strings.countryTl().toString(), emptyList()),
            CountryItem("TG", strings.countryTg().toString(), emptyList()), CountryItem("TK", strings.countryTk().toString(), emptyList()), CountryItem("TO", strings.countryTo().toString(), emptyList()), CountryItem("TT", strings.countryTt().toString(), emptyList()), CountryItem("TN", strings.countryTn().toString(), emptyList()),
            CountryItem("TR", strings.countryTr().toString(), emptyList()), CountryItem("TM", strings.countryTm().toString(), emptyList()), CountryItem("TC", strings.countryTc().toString(), emptyList()), CountryItem("TV", strings.countryTv().toString(), emptyList()), CountryItem("UG", strings.countryUg().toString(), emptyList()),
            CountryItem("UA", strings.countryUa().toString(), emptyList()), CountryItem("AE", strings.countryAe().toString(), emptyList()), CountryItem("GB", strings.countryGb().toString(), emptyList()), CountryItem("US", strings.countryUs().toString(), emptyList()), CountryItem("UM", strings.countryUm().toString(), emptyList()),
            CountryItem("UY", strings.countryUy().toString(), emptyList()), CountryItem("UZ", strings.countryUz().toString(), emptyList()), CountryItem("VU", strings.countryVu().toString(), emptyList()), CountryItem("VE", strings.countryVe().toString(), emptyList()), CountryItem("VN", strings.countryVn().toString(), emptyList()),
            CountryItem("VG", strings.countryVg().toString(), emptyList()), CountryItem("VI", strings.countryVi().toString(), emptyList()), CountryItem("WF", strings.countryWf().toString(), emptyList()), CountryItem("EH", strings.countryEh().toString(), emptyList()), CountryItem("YE", strings.countryYe().toString(), emptyList()),
            CountryItem("ZM", strings.countryZm().toString(), emptyList()), CountryItem("ZW", strings.countryZw().toString(), emptyList())
        )
    }

    /**
     * The adapter gets the full list, an empty string as its second argument, a click listener,
     * the theme styles and the strings. The result is stored in the adapter field before being
     * attached, so the search watcher and the RecyclerView share the same adapter instance.
     */
    private fun setupCountriesRecyclerView(countriesList: List<CountryItem>) {
        adapter = CountryAdapter(
            countriesList,
            "",
            object : CountryAdapter.OnItemClickListener {
                // The adapter calls this with the CountryItem for the tapped row, so the item
                // passed on is whatever the adapter currently holds at that position, filtered or
                // not.
                override fun onItemClick(country: CountryItem) {
                    // The keyboard is hidden before the listener runs, so it is dismissed even
                    // when no listener is set or the listener throws.
                    hideKeyboard()
                    // If no listener is set, the selection is silently ignored.
                    countrySelectedListener?.onCountrySelected(country)
                }
            },
            details,
            strings
        )
        // Inside apply, unqualified names resolve to the RecyclerView first, so adapter here means
        // the RecyclerView's own property. Writing just adapter on the right-hand side would
        // assign the RecyclerView's adapter back to itself.
        binding.countriesList.apply {
            // This uses the RecyclerView's context, which comes from the same context as this
            // view. The default LinearLayoutManager lays out a vertical, top-to-bottom list.
            layoutManager = LinearLayoutManager(context)
            // The animator animates only the item changes the adapter reports through its notify
            // calls, so how filtering looks depends on how the adapter signals its updates.
            itemAnimator = DefaultItemAnimator()
            // The qualified this@GarsavexCountrySelector reads the field of the enclosing view,
            // which was just assigned above, rather than the RecyclerView property of the same
            // name.
            adapter = this@GarsavexCountrySelector.adapter
        }
    }

    /**
     * Only one listener is held, so each call replaces the previous one. Passing null stops
     * selections from being delivered, but row taps still hide the keyboard. This can be called at
     * any time after construction, because the click handler reads the field when a tap happens,
     * not when the adapter is created.
     */
    fun setOnCountrySelectedListener(listener: OnCountrySelectedListener?) {
        countrySelectedListener = listener
    }
}
