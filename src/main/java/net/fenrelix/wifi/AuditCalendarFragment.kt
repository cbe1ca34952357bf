/*
 * Shows a month calendar under a status-bar spacer and keeps a year-and-month title in step with
 * the picked day, whether it was tapped in the calendar, chosen in a lazily built date picker, or
 * reached with the return-to-today button. CalendarView selection callbacks update the title,
 * toggle that button and store the chosen day in currentDate. On creation and each time the
 * fragment is shown again, holiday marks are reapplied, and initWeather and initHuangLi run again
 * when their fail flags are set.
 */
package net.fenrelix.wifi

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.CalendarView
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class AuditCalendarFragment : BaseFragment(), View.OnClickListener,
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener {
    var calendarView: CalendarView? = null
    var txt_tmp_scope: TextView? = null
    var txt_title_date: TextView? = null
    var txt_date_huangli: TextView? = null
    var txt_tmp: TextView? = null
    var datePicker: TimePickerView? = null
    /**
     * Last day passed to initReminderData; starts as now and is replaced on every calendar
     * selection.
     */
    var currentDate: Date? = Date()
    /**
     * Fail flags read on show: isLoadHuangLiFail and isLoadWeatherFail trigger a reload in
     * onHiddenChanged, and isDingweiFail blocks the first weather load in onViewCreated.
     */
    var isLoadHuangLiFail = false
    var isLoadWeatherFail = false
    var isDingweiFail = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.audit_fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays 0 below Android M, which collapses the spacer view to no height.
        var statusBarHeight: Int = 0
        //获取状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarHeight = BarUtils.getStatusBarHeight()
        }
        val statusBarView: View = view.findViewById(R.id.fake_statusbar_view)
        // Full-width params sized to the status bar height, so the red spacer fills the area
        // behind the system bar.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight
        )
        statusBarView.setLayoutParams(lp)
        statusBarView.setBackgroundColor(Color.parseColor("#ed372e"))

        txt_title_date = view.findViewById(R.id.txt_title_date)
        // Each view is wired only when the layout contains its id, so a missing view is skipped
        // rather than crashing.
        if (txt_title_date != null) {
            txt_title_date!!.setOnClickListener(this)
        }

        txt_date_huangli = view.findViewById(R.id.txt_date_huangli)
        if (txt_date_huangli != null) {
            txt_date_huangli!!.setOnClickListener(this)
        }

        txt_tmp = view.findViewById(R.id.txt_tmp)
        if (txt_tmp != null) {
            txt_tmp!!.setOnClickListener(this)
        }

        txt_tmp_scope = view.findViewById(R.id.txt_tmp_scope)
        if (txt_tmp_scope != null) {
            txt_tmp_scope!!.setOnClickListener(this)
        }

        calendarView = view.findViewById(R.id.calendarView)
        // calendarView must be assigned first: initViews registers the calendar listeners on it
        // and sets the title to the current month.
        initViews()
        getHoliday()
        initHuangLi(null)
        // Weather loads on creation only when isDingweiFail is false.
        if (!isDingweiFail) {
            initWeather()
        }
    }

    /**
     * Runs when the fragment is shown or hidden, not on first creation, so onViewCreated does the
     * initial loads and this only refreshes them.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, holiday marks are rebuilt every time, while initWeather and
        // initHuangLi run again only if their last try failed.
        if (!hidden) {
            getHoliday()

            if (isLoadWeatherFail) {
                initWeather()
            }

            if (isLoadHuangLiFail) {
                initHuangLi(null)
            }
        }
    }

    fun initWeather() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_date_huangli ->  //黄历
                WebActivity.start(mActivity, "https://m.laohuangli.net")

            R.id.txt_title_date -> {
                // The picker is built once on the first tap and reused; later taps only reset its
                // date and show it.
                if (datePicker == null) {
                    val builder =
                        TimePicker(mActivity, false, object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date?, v: View?) {
                                Log.i("pvTime", "onTimeSelect")
                                val calendar = Calendar.getInstance()
                                calendar.time = date
                                val year = calendar[Calendar.YEAR]
                                // java.util.Calendar months start at 0 while CalendarView months
                                // start at 1, so a March pick has MONTH 2 and is sent on as 3; the
                                // log below prints the raw 0-based month.
                                val month = calendar[Calendar.MONTH] + 1
                                val day = calendar[Calendar.DATE]
                                LogUtils.d(
                                    "set Time: " + calendar[Calendar.YEAR] + ", " + calendar[Calendar.MONTH] + ", " + calendar[Calendar.DATE]
                                )

                                if (calendarView != null) {
                                    calendarView!!.scrollToCalendar(year, month, day, true)
                                }

                                setTitleDate(year, month)
                            }
                        })

                    // Of the six field flags only year, month and day are on, so the picker offers
                    // no time of day.
                    builder.setType(booleanArrayOf(true, true, true, false, false, false))
                    datePicker = builder.build()
                }

                // Seeds the picker with the day selected in the calendar, turning its 1-based
                // month back to 0-based; if nothing is selected, the zeros go into a lenient
                // Calendar, which rolls them into some valid date instead of failing.
                val selectedDate = Calendar.getInstance()
                selectedDate[Calendar.YEAR] =
                    calendarView?.selectedCalendar?.year ?: 0
                selectedDate[Calendar.MONTH] =
                    (calendarView?.selectedCalendar?.month ?: 0) - 1
                selectedDate[Calendar.DATE] =
                    calendarView?.selectedCalendar?.day ?: 0
                LogUtils.d("Current Time: " + selectedDate[Calendar.YEAR] + ", " + selectedDate[Calendar.MONTH] + ", " + selectedDate[Calendar.DATE])

                if (datePicker != null) {
                    datePicker!!.setDate(selectedDate)
                }

                if (datePicker != null) {
                    datePicker!!.show()
                }
            }

            // Return-to-today button; onCalendarSelect keeps it visible only while the selected
            // day is not today.
            R.id.bt_home_nav_jin -> {
                if (calendarView != null) {
                    calendarView!!.scrollToCurrent(true)
                }
            }
        }
    }

    /**
     * Registers this fragment for selection and year callbacks, wires the return-to-today button,
     * resets currentDate to now and shows the current month in the title.
     */
    fun initViews() {
        if (calendarView != null) {
            calendarView!!.setOnCalendarSelectListener(this)
        }

        if (calendarView != null) {
            calendarView!!.setOnYearChangeListener(this)
        }

        // getView() is non-null when this runs from onViewCreated; the check still guards any
        // other caller.
        val view = view
        if (view != null) {
            val bt_home_nav_jin = view.findViewById<View>(R.id.bt_home_nav_jin)
            if (bt_home_nav_jin != null) {
                bt_home_nav_jin.setOnClickListener(this)
            }
        }

        initReminderData(Date())

        val cal = Calendar.getInstance()
        // +1 turns Calendar's 0-based month into the 1-based value setTitleDate expects.
        setTitleDate(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
    }

    /**
     * Builds year + 年 + two-digit month + 月: month 3 gives 03月 and month 11 gives 11月; month must
     * already be 1-based.
     */
    private fun setTitleDate(year: Int, month: Int) {
        val sb = StringBuilder()
        sb.append(year)
        sb.append("年")

        if (month < 10) {
            sb.append("0")
        }
        sb.append(month).append("月")

        if (txt_title_date != null) {
            txt_title_date!!.text = sb.toString()
        }
    }

    protected fun initHolidays() {
        // The map passed to setSchemeDate is empty, so this call adds no day marks of its own.
        val holiday: Map<String, com.haibin.calendarview.Calendar> = HashMap()

        if (calendarView != null) {
            calendarView!!.setSchemeDate(holiday)
        }
    }

    private fun getHoliday() {
        // Runs on creation and every time the fragment is shown again.
        initHolidays()
    }

    /**
     * 获取标记
     */
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): com.haibin.calendarview.Calendar {
        // Builds a marked day for CalendarView; month must be 1-based, as in onCalendarSelect.
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color //如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        // Adds three schemes: a default one, then two that share one color and carry the texts 假
        // and 节.
        calendar.addScheme(com.haibin.calendarview.Calendar.Scheme())
        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Handles each selection, whether isClick is true or false: updates the title, shows the
     * return button only away from today, and records the day in currentDate.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
        setTitleDate(calendar.year, calendar.month)

        Log.e(
            "onDateSelected",
            "  -- " + calendar.year + "  --  " + calendar.month + "  -- " + calendar.day + "  --  " + isClick + "  --   " + calendar.scheme
        )

        // Only year, month and day are overwritten, with month made 0-based; the time of day stays
        // at now, which is enough for the isToday check.
        val selectedDate = Calendar.getInstance()
        selectedDate[Calendar.YEAR] = calendar.year
        selectedDate[Calendar.MONTH] = calendar.month - 1
        selectedDate[Calendar.DATE] = calendar.day

        if (TimeUtils.isToday(selectedDate.time)) {
            val view = view
            if (view != null) {
                val bt_home_nav_jin = view.findViewById<View>(R.id.bt_home_nav_jin)
                bt_home_nav_jin?.visibility = View.GONE
            }
        } else {
            val view = view
            if (view != null) {
                val bt_home_nav_jin = view.findViewById<View>(R.id.bt_home_nav_jin)
                bt_home_nav_jin?.visibility = View.VISIBLE
            }
        }

        initReminderData(selectedDate.time)
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
    }

    override fun onYearChange(year: Int) {
    }

    private fun initReminderData(date: Date?) {
        // A null date falls back to the current time, so this never stores null in currentDate.
        currentDate = date ?: Date()
    }

    fun initHuangLi(time: String?) {
    }
}
