/*
 * Runs a shake-to-reveal coupon screen. An accelerometer listener measures the change in
 * acceleration magnitude between readings and feeds it through a decaying filter. Once the
 * filtered value passes a threshold while no coupon is stored, it stops listening and plays the
 * reward. The reward picks a random code, stores it in AppSettings as a new KuponYagmuru,
 * vibrates, animates the views and streams confetti. The listener is registered at creation and on
 * every resume, and removed on pause or when the reward plays. The apply button posts the stored
 * code on the EventBus and closes the screen.
 */
package com.velvania.shopper.app_modules.coupon_game

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.binding.ActivityCouponGameBinding
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.KeyHolder
import com.velvania.shopper.model.data.KuponYagmuru
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Time
import com.velvania.shopper.util.Toolkt
import kotlin.math.sqrt

class CouponGameActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCouponGameBinding

    private lateinit var sensorManager: SensorManager
    /**
     * Both magnitude fields start at standard gravity, so the first reading of a device at rest
     * gives a delta near zero instead of a jump of about 9.8.
     */
    private var lastAcceleration = SensorManager.GRAVITY_EARTH
    private var currentAcceleration = SensorManager.GRAVITY_EARTH
    /**
     * Filtered value: on each reading it keeps 90% of its previous value and adds the new
     * magnitude delta.
     */
    private var filteredAcceleration = 0.0f

    // one listener instance, so that unregistering removes the registered one
    private val sensorListener = createSensorListener()

    private fun createSensorListener(): SensorEventListener {
        return object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event != null) {
                    val x = event.values[0]
                    val y = event.values[1]
                    val z = event.values[2]
                    lastAcceleration = currentAcceleration
                    currentAcceleration = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                    val delta = currentAcceleration - lastAcceleration
                    // Worked example: starting from 0, deltas of 3 and then 3 give 3, then 2.7 + 3
                    // = 5.7, which passes the threshold of 5. A still device gives deltas near 0,
                    // so the value decays toward 0.
                    filteredAcceleration = filteredAcceleration * 0.9f + delta // perform low-cut filter

                    // if the acceleration is above a certain threshold
                    if (filteredAcceleration > 5) {
                        // ready to play the kupon yagmuru game
                        if (AppSettings.kuponYagmuru.couponCode.isNullOrEmpty() && !AppSettings.kuponYagmuru.isUsed) {
                            // The listener is removed before the reward plays, so further readings
                            // cannot start it again. After a resume re-registers it, the stored
                            // code fails the guard above.
                            unregisterSensorListener()
                            playRewardAnimation()
                        }
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
    }

    private fun setClickListeners() {
        binding.buttonClose.setOnClickListener {
            finish()
        }

        binding.buttonApply.setOnClickListener {
            // If no code is stored, an empty string is posted.
            EventBus.post(KeyHolder(AppSettings.kuponYagmuru.couponCode ?: ""))

            finish()
        }
    }

    private fun setupViews() {
        binding.textTitle.setTextColor(ColorsAndBackgrounds.appMainColor)

        // A code stored by an earlier shake is shown at once: the reward text and apply button
        // become fully opaque and the shake hint is hidden.
        if (!AppSettings.kuponYagmuru.couponCode.isNullOrEmpty()) {
            binding.textReward.alpha = 1f
            binding.buttonApply.alpha = 1f
            binding.textShake.visibility = View.GONE
        }
    }

    private fun playRewardAnimation() {
        vibrate(500)

        // stringItems must not be empty, because Kotlin's random() throws NoSuchElementException
        // on an empty collection.
        val couponCode = AppSettings.stringItems.random()

        // The stored entry is replaced with a fresh one that is unused, holds the new code and
        // carries the current time, so later visits open straight into the reward state.
        AppSettings.setKuponYagmuru(KuponYagmuru().apply {
            this.isUsed = false
            this.couponCode = couponCode
            this.createTimestamp = Time.getCurrentTime()
        })

        // fade in reward view
        binding.textReward.animate().alpha(1f).setDuration(2000)

        // move title text out of screen
        binding.textTitle.animate().translationX(-Toolkt.screenWidth.toFloat()).setDuration(2000)

        // move shake text out of screen
        binding.textShake.animate().translationX(Toolkt.screenWidth.toFloat()).setDuration(2000)

        // move up the gift box
        binding.lottieGiftBox.animate().translationY(-50f).setDuration(2000)

        // fade in submit button
        binding.buttonApply.animate().alpha(1f).setDuration(2000)

        binding.viewKonfetti.build().apply {
            this.addColors(
                Color.parseColor("#FFB00D"),
                Color.parseColor("#943B18"),
                ColorsAndBackgrounds.appMainColor
            )

            // Angles from 0 to 359 spread the particles in every direction, each with a speed
            // between 1 and 5.
            this.setDirection(0.0, 359.0)
            this.setSpeed(1.0f, 5.0f)

            this.setFadeOutEnabled(true)
            this.setTimeToLive(2000)
            this.addShapes(nl.dionsegijn.konfetti.models.Shape.Square, nl.dionsegijn.konfetti.models.Shape.Circle)
            this.addSizes(nl.dionsegijn.konfetti.models.Size(10))

            // emit the confetti from beginning
            this.setPosition(-50.0f, binding.viewKonfetti.width + 50.0f, -50.0f, -50.0f)

            // emit the confetti for 3 seconds
            this.streamFor(100, 3000L)
        }
    }

    private fun registerSensorListener() {
        // Reads the default accelerometer at the normal delay rate, and each reading goes to the
        // single sensorListener instance.
        sensorManager.registerListener(
            sensorListener,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun unregisterSensorListener() {
        sensorManager.unregisterListener(sensorListener)
    }

    private fun vibrate(duration: Long = 500) {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // The VibrationEffect overload needs API 26 or later, so older devices fall back to the
        // duration-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        else {
            vibrator.vibrate(duration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_game)
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        lastAcceleration = SensorManager.GRAVITY_EARTH
        currentAcceleration = SensorManager.GRAVITY_EARTH

        registerSensorListener()

        setupViews()
        setClickListeners()
    }

    override fun onPause() {
        // Unregistering here stops sensor updates while the screen is paused, and onResume
        // registers the listener again.
        unregisterSensorListener()
        super.onPause()
    }

    override fun onResume() {
        registerSensorListener()
        super.onResume()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CouponGameActivity::class.java))
        }
    }
}
