/*
 * Shows the stored notifications through a quick adapter and sends taps to the base fragment's
 * linkHandler. The list is read once from the DAO's LiveData. After the first delivery the
 * observer removes itself, copies the rows into the adapter's list and rewrites every unread row
 * as opened on a background thread. The adapter and the fragment share one list, so it is changed
 * only on the main thread and followed by notifyDataSetChanged.
 */
package com.velvania.shopper.app_modules.notification_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.page.PreviousPage
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.NotificationModel2

/**
 * Notification centre: lists the notifications stored in the local database (newest first, as the
 * push services saved them), marks the unread ones opened once they are shown, which empties the
 * unread list behind the badges, and opens a notification's link when it is tapped.
 */
class NotificationCenterFragment : BaseFragment() {
    /**
     * Shared with the adapter, so it is cleared and refilled, never replaced.
     */
    private val items = ArrayList<NotificationModel2>()
    private val adapter = NotificationListAdapter(items)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_notification_list, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The empty view is shown by the adapter whenever items is empty.
        adapter.setEmptyView(inflater.inflate(R.layout.empty_notification_list, recyclerView, false).apply {
            (this as ViewGroup).addView(android.widget.TextView(context).apply { setText(R.string.no_notifications) })
        })
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val notification = items[position]
            // A notification without a url does nothing when tapped.
            if (!notification.url.isNullOrEmpty()) {
                // Title and body are passed so LinkHandler records a notification-opened event.
                // With no linkHandler on the base fragment, the tap is ignored.
                linkHandler?.handleLink(notification.url, PreviousPage.DeepLink,
                    notificationTitle = notification.title ?: "", notificationBody = notification.body ?: "")
            }
        }
        setTitle(getString(R.string.notifications))

        val dao = AppDataBase.getDatabase(requireContext()).getNotificationDao()
        val all = dao.getAllNotifications()
        // The list is taken once, so the unread marks stay visible while the rows are marked opened.
        all.observe(viewLifecycleOwner, object : Observer<List<NotificationModel2>> {
            override fun onChanged(value: List<NotificationModel2>) {
                // Removed first, so the opened flags written below do not deliver a second list
                // that would clear the unread marks.
                all.removeObserver(this)
                items.clear()
                items.addAll(value)
                adapter.notifyDataSetChanged()
                val unread = value.filter { !it.opened }
                // The DAO is written off the main thread. Each unread row is rebuilt with the same
                // fields and opened set to true.
                Thread {
                    unread.forEach { dao.update(NotificationModel2(it.notId, it.date, it.title, it.body, it.url, true)) }
                }.start()
            }
        })
        return attachContentView(root)
    }

    /**
     * newInstance and create both return a plain new fragment; neither takes arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): NotificationCenterFragment = NotificationCenterFragment()

        @JvmStatic
        fun create(): NotificationCenterFragment = NotificationCenterFragment()
    }
}
