// The other kinds of AppDataStore (library code of other versions: emoji, layout solver, measurement,
// transport, crash log, TypedArray, URL building), moved here verbatim and kept out of the build.
package app.storage

import activity.ResultRegistry
import analytics.AnalyticsEventReceiver
import analytics.EventLogger
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import appcompat.TwilightState
import callbacks.KindCallback
import clocks.KindClock
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.TelemetryLoggingOptions
import compat.ColorResources
import components.LazyValue
import config.ConfigProvider
import contracts.InstanceFactory
import crashlog.CrashLogger
import crashlog.OriginEventLogger
import emoji.DefaultGlyphChecker
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.GlyphChecker
import emoji.MetadataNode
import emoji.ProcessCallback
import emoji.ProcessorStateMachine
import encoders.EncodingException
import encoders.ObjectEncoder
import events.MetricsPayload
import fonts.FontLoader
import graphics.GlyphSupport
import graphics.PaintLevel
import helpers.ValueHolder
import holder.Slot
import inject.SchedulerSource
import inputmethod.InputContentInfoImpl
import layout.Measurer
import matching.MatchGroups
import measurement.Flags
import measurement.MeasurementService
import measurement.QueuedBatch
import measurement.SgtmRecord
import measurement.SgtmUploadCallback
import measurement.SgtmUploader
import measurement.TelemetryFailureListener
import measurement.UploadCallback
import measurement.UploadCoordinator
import measurement.UploadOutcome
import measurement.UploadStatus
import measuring.MeasureParams
import network.HttpResponse
import persistence.EventStore
import priority.Priority
import protobuf.ProtobufDataEncoderContext
import providers.ContextProvider
import provision.InstanceProvider
import retrofit2.Callback
import runtime.ContextHolder
import runtime.TransportContext
import runtime.TransportRuntime
import scheduler.Scheduler
import scheduling.JobInfoScheduler
import scheduling.SchedulerConfig
import scheduling.Uploader
import scheduling.WorkInitializer
import spans.KindFactory
import support.Component
import support.ContextServiceDelegate
import support.DrawableLoader
import support.ServiceDelegate
import tasks.KindRunnable
import telemetry.TelemetryClientImpl
import widget.DrawableManager
import widget.FontCallback
import widget.ProviderNode
import widgets.Widget
import widgets.WidgetContainer
import workers.WorkerChecks
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import javax.net.ssl.HttpsURLConnection

/**
 * Picks its behaviour by kind and keeps that kind's state in three untyped slots: first, second
 * and third. Each constructor sets kind and fills the slots, and each method casts the slots to
 * the types its own kind stored. Calling a method on an instance of another kind therefore fails
 * at the cast. Some methods also ignore kind entirely, so the caller has to pair each method with
 * the matching constructor.
 */
class AppDataStoreKinds(@JvmField val kind: Int) : InstanceFactory, InputContentInfoImpl, LazyValue, Callback<Any?>,
    UploadCallback, SgtmUploadCallback, AnalyticsEventReceiver, EventLogger {

    /**
     * Kind 12 puts the span factory in first, the metadata repo in second and the glyph checker in
     * third. The slots are filled before the loop because segmentText reads the metadata root from
     * second. Each exclusion is an IntArray of code points turned into a string. That string is
     * run through segmentText with maxCount 1 and processAll true, so at most one emoji per
     * exclusion reaches the KindCallback and no glyph check is made.
     */
    constructor(repo: Slot, spanFactory: KindFactory, glyphChecker: DefaultGlyphChecker, exclusions: Set<*>) : this(12) {
        first = spanFactory
        second = repo
        third = glyphChecker
        if (!exclusions.isEmpty()) {
            for (codepoints in exclusions as Set<IntArray>) {
                // The array holds code points, not chars, so an entry above the basic plane
                // becomes two chars in text.
                val text = String(codepoints, 0, codepoints.size)
                val callback = KindCallback(text, 3)
                segmentText(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 15 wraps a TypedArray: the context goes in first and the array in second.
     * getColorStateList, getDrawable, getDrawableIfKnown, getFont and recycleAttributes work on
     * this kind. getFont fills third lazily with a reusable TypedValue.
     */
    constructor(context: Context, array: TypedArray) : this(15) {
        first = context
        second = array
    }

    /**
     * Kind 13 holds the context in first, the location manager in second and a new TwilightState
     * in third.
     */
    constructor(context: Context, locationManager: LocationManager) : this(13) {
        third = TwilightState()
        first = context
        second = locationManager
    }

    /**
     * Kind 21 backs maybeSendMetric. Third starts at -1, meaning no metric sent yet. Second is a
     * telemetry client built with the "measurement:api" name and the default settings. First is
     * the service.
     */
    constructor(context: Context, service: MeasurementService) : this(21) {
        third = AtomicLong(-1L)
        val options = TelemetryLoggingOptions.builder().setApi("measurement:api").build()
        val settings = GoogleApi.Settings.DEFAULT_SETTINGS
        val api = TelemetryClientImpl.API
        second = TelemetryClientImpl(context, null, api, options, settings)
        first = service
    }

    /**
     * The caller picks the kind here and fills all three slots directly. dropPendingResult, for
     * example, expects the registry in third and the key in first. onUploadComplete expects the
     * app id in first and the coordinator in third.
     */
    constructor(target: Any?, key: String?, extra: Any?, kind: Int) : this(kind) {
        third = target
        first = key
        second = extra
    }

    /**
     * Kind 5 keeps the invalidation runnable in first, a copy-on-write list in second and a map in
     * third. Iterating the list sees a snapshot even while entries are added.
     */
    constructor(onInvalidate: Runnable) : this(5) {
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = onInvalidate
    }

    /**
     * Kind 14 backs toString. Second and third start as the same holder. toString begins at
     * second's next holder, so the value of this first holder is never printed.
     */
    constructor(id: String) : this(14) {
        val holder = ValueHolder(11)
        second = holder
        third = holder
        first = id
    }

    /**
     * Kind 1 backs downloadString: first is the base URL and second the query parameters. Third is
     * an empty map that putParam fills and that downloadString sends as request headers.
     */
    constructor(url: String, params: HashMap<*, *>) : this(1) {
        first = url
        second = params
        third = HashMap<Any?, Any?>()
    }

    /**
     * Kind 7 keeps the matcher in first and, in second, a MatchGroups built over this instance.
     */
    constructor(matcher: Matcher, sequence: CharSequence) : this(7) {
        first = matcher
        second = MatchGroups(this)
    }

    /**
     * Kind 19 backs measureChild, collectFlaggedChildren and setMeasuredBounds. First is the list
     * of flagged children, second is one MeasureParams reused by every measureChild call, and
     * third is the root container.
     */
    constructor(container: WidgetContainer) : this(19) {
        first = ArrayList<Any?>()
        second = MeasureParams()
        third = container
    }

    /**
     * Kind 25 backs logEvent and onEvent. First is the origin logger, and second is a plain object
     * used only as the lock in logEvent. Third later holds the latch while an event waits.
     */
    constructor(logger: OriginEventLogger) : this(25) {
        val unit = TimeUnit.MILLISECONDS
        second = Any()
        first = logger
    }

    /**
     * The answer is computed once per metadata and then read back from its flags. For example,
     * flags 4 with a glyph found become 6; 6 and 3 gives 2, so the call returns true and later
     * calls skip the paint check. The cache is keyed by metadata, not by text, so the first text
     * checked for that metadata decides every later answer.
     */
    fun isGlyphRenderable(
        sequence: CharSequence,
        start: Int,
        end: Int,
        metadata: EmojiMetadata,
    ): Boolean {
        // Low two bits cache the result: 1 = no glyph, 2 = has glyph
        if ((metadata.cacheFlags and 3) == 0) {
            val checker = third as GlyphChecker
            val item = metadata.metadataItem()
            val offset = item.offset(8)
            if (offset != 0) {
                (item.buffer as ByteBuffer).getShort(offset + item.position)
            }
            val defaultChecker = checker as DefaultGlyphChecker
            // The builder is kept per thread and created on first use there, so concurrent callers
            // never share one.
            val builderCache = DefaultGlyphChecker.stringBuilder as ThreadLocal<StringBuilder?>
            if (builderCache.get() == null) {
                builderCache.set(StringBuilder())
            }
            val builder = builderCache.get() as StringBuilder
            // Clears whatever the previous call on this thread left in the builder before the
            // chars from start up to end are copied in.
            builder.setLength(0)
            for (index in start until end) {
                builder.append(sequence[index])
            }
            val paint = defaultChecker.textPaint
            val text = builder.toString()
            val paintLevel = PaintLevel.value
            val hasGlyph = GlyphSupport.hasGlyph(paint, text)
            // Keeps the bit with value 4 and replaces only the two cache bits, so a flag stored
            // there survives.
            val keptFlags = metadata.cacheFlags and 4
            metadata.cacheFlags = if (hasGlyph) keptFlags or 2 else keptFlags or 1
        }
        return (metadata.cacheFlags and 3) == 2
    }

    /**
     * The pair goes into the header map in third, not into the query. downloadString sends it with
     * addRequestProperty. Putting the same key again replaces the earlier value.
     */
    fun putParam(key: String, value: String?) {
        (third as HashMap<String, String?>)[key] = value
    }

    /**
     * Has no condition and returns true on every call.
     */
    fun isSupported(): Boolean {
        return true
    }

    /**
     * Fills the shared params from the widget: its two dimension behaviours, its current size and
     * the given strategy. It calls the measurer, then copies the measured width, height and
     * baseline back into the widget. It returns whether the measurer asked for a solver pass.
     */
    fun measureChild(
        strategy: Int,
        widget: Widget,
        measurer: Measurer,
    ): Boolean {
        val params = second as MeasureParams
        val behaviors = widget.listDimensionBehaviors
        val matchDefaults = widget.resolvedMatchConstraintDefault
        params.horizontalBehavior = behaviors[0]
        params.verticalBehavior = behaviors[1]
        params.horizontalDimension = widget.getWidth()
        params.verticalDimension = widget.getHeight()
        // Params is reused across calls, so this flag is cleared first; otherwise a true left by
        // an earlier widget could be returned.
        params.measuredNeedsSolverPass = false
        params.measureStrategy = strategy
        val horizontalMatch = params.horizontalBehavior == 3
        val verticalMatch = params.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        // A side with behaviour 3, a ratio above 0 and match default 4 is sent as behaviour 1. For
        // example, behaviours [3, 2] with ratio 1.5 and defaults [4, 0] are measured as [1, 2].
        if (horizontalRatio && matchDefaults[0] == 4) {
            params.horizontalBehavior = 1
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            params.verticalBehavior = 1
        }
        measurer.measure(widget, params)
        widget.setWidth(params.measuredWidth)
        widget.setHeight(params.measuredHeight)
        widget.hasBaseline = params.measuredHasBaseline
        widget.setBaselineDistance(params.measuredBaseline)
        // The strategy is set back to 0 so params holds no strategy between calls.
        params.measureStrategy = 0
        return params.measuredNeedsSolverPass
    }

    /**
     * Rebuilds the list in first from scratch with each child that has behaviour 3 on either axis.
     * It marks the container's dependency graph for rebuild on every call, even when no child is
     * flagged.
     */
    fun collectFlaggedChildren(container: WidgetContainer) {
        val flagged = first as ArrayList<Any?>
        flagged.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val child = container.children[i] as Widget
            val behaviors = child.listDimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                flagged.add(child)
            }
        }
        container.dependencyGraph.needsRebuild = true
    }

    /**
     * Matches emoji by walking the metadata tree, whose root comes from second, one code point at
     * a time. Each finished match goes to callback.handleEmoji, unless processAll is false and the
     * text already draws as one glyph. Scanning stops at end, after maxCount handled emoji, or
     * when the callback returns false, and the method returns callback.getResult(). The outer loop
     * only begins a new attempt at the current position; falling out of the inner loop always
     * returns.
     */
    fun segmentText(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxCount: Int,
        processAll: Boolean,
        callback: ProcessCallback,
    ): Any? {
        val state = ProcessorStateMachine((second as Slot).value as MetadataNode)
        var position = start
        var codePoint = Character.codePointAt(sequence, position)
        var count = 0
        var proceed = true
        outer@ while (true) {
            val emojiStart = position
            while (position < end && count < maxCount && proceed) {
                val children = state.currentNode.children
                val node: MetadataNode? = if (children == null) {
                    null
                } else {
                    children.get(codePoint) as MetadataNode?
                }
                // 1 = reset and skip one code point, 2 = keep matching, 3 = emit the matched emoji
                val action: Int
                // Not inside a match: a child of the current node starts one at depth 1, and no
                // child resets and skips this code point.
                if (state.state != 2) {
                    if (node == null) {
                        state.reset()
                        action = 1
                    } else {
                        state.state = 2
                        state.currentNode = node
                        state.currentDepth = 1
                        action = 2
                    }
                } else if (node != null) {
                    state.currentNode = node
                    state.currentDepth++
                    action = 2
                } else if (codePoint == 65038) {
                    state.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = state.currentNode
                    if (current.data != null) {
                        if (state.currentDepth == 1) {
                            if (!state.isEmojiPresentation()) {
                                state.reset()
                                action = 1
                            } else {
                                state.flushNode = state.currentNode
                                state.reset()
                                action = 3
                            }
                        } else {
                            state.flushNode = current
                            state.reset()
                            action = 3
                        }
                    } else {
                        state.reset()
                        action = 1
                    }
                } else {
                    // Code point 65039 without a child keeps the match open on the same node,
                    // while the position still moves past it.
                    action = 2
                }
                state.lastCodepoint = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Emitting does not move the position: the code point that ended the match
                        // is looked at again as the start of the next attempt. A skipped,
                        // renderable match does not add to count.
                        if (!processAll && isGlyphRenderable(sequence, emojiStart, position, state.flushNode.data)) {
                            continue@outer
                        }
                        // A false answer from the callback ends the inner loop at once. A new
                        // outer round then ends the scan.
                        proceed = callback.handleEmoji(sequence, emojiStart, position, state.flushNode.data)
                        count++
                        continue@outer
                    }
                    // Keeps matching, advancing by one or two chars to the next code point. The
                    // next code point is read only while still before end.
                    position = Character.charCount(codePoint) + position
                    if (position < end) {
                        codePoint = Character.codePointAt(sequence, position)
                    }
                    continue
                }
                // A failed attempt resumes one code point after where it began, not where matching
                // stopped. For example, an attempt begun at index 0 on a surrogate pair restarts
                // at index 2 even if it had read further.
                position = Character.charCount(Character.codePointAt(sequence, emojiStart)) + emojiStart
                if (position < end) {
                    codePoint = Character.codePointAt(sequence, position)
                }
                continue@outer
            }
            // A match still open when the scan stops, for example one that runs right up to end,
            // is emitted here under the same depth, presentation, count and glyph rules.
            if (state.state == 2 && state.currentNode.data != null &&
                (state.currentDepth > 1 || state.isEmojiPresentation()) && count < maxCount && proceed &&
                (processAll || !isGlyphRenderable(sequence, emojiStart, position, state.currentNode.data))
            ) {
                callback.handleEmoji(sequence, emojiStart, position, state.currentNode.data)
            }
            return callback.getResult()
        }
    }

    /**
     * Releases the TypedArray in second. After this it must not be read again, so this call comes
     * after every getter on this wrapper.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    /**
     * A null name throws a NullPointerException with the message "Null backendName". A non-null
     * name goes into first, which build checks.
     */
    fun setBackendName(backendName: String?) {
        first = backendName ?: throw NullPointerException("Null backendName")
    }

    /**
     * Stores the container's minimum width and height, sets both to 0 while the new width and
     * height are applied, then puts them back. A negative saved minimum comes back as 0, so -5 is
     * restored as 0. After that, the root in third, which may be another container than the one
     * passed, gets the pass number and is laid out.
     */
    fun setMeasuredBounds(
        container: WidgetContainer,
        pass: Int,
        width: Int,
        height: Int,
    ) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = third as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Unregisters key from the registry in third. The key's request code is freed only when the
     * key is not among the launched keys. Its callback is always removed, and any pending parsed
     * result or pending result Bundle for it is logged and dropped.
     */
    fun dropPendingResult() {
        val registry = third as ResultRegistry
        val key = first as String
        val pendingResults = registry.pendingResults
        val parsedPendingResults = registry.parsedPendingResults
        if (!registry.launchedKeys.contains(key)) {
            val requestCode = registry.keyToRc.remove(key) as Int?
            if (requestCode != null) {
                registry.rcToKey.remove(requestCode)
            }
        }
        registry.keyToCallback.remove(key)
        if (parsedPendingResults.containsKey(key)) {
            Log.w(
                "ActivityResultRegistry",
                "Dropping pending result for request " + key + ": " + parsedPendingResults[key]
            )
            parsedPendingResults.remove(key)
        }
        if (pendingResults.containsKey(key)) {
            Log.w(
                "ActivityResultRegistry",
                "Dropping pending result for request " + key + ": " + pendingResults.getParcelable<Parcelable>(key)
            )
            pendingResults.remove(key)
        }
        if (registry.keyToLifecycleContainers[key] != null) {
            throw ClassCastException()
        }
    }

    /**
     * Sends at most one metric per 1800000 ms, that is thirty minutes, of elapsed realtime after
     * the time held in third. The comparison is strict: with the last time at 1,000,000, a call at
     * 2,900,000 sends, while calls at 2,700,000 or 2,800,000 do not. This method reads third but
     * does not write it; the send time goes to the failure listener. The method is synchronized,
     * so the check and the send happen together.
     */
    @Synchronized
    fun maybeSendMetric(statusCode: Int, latencyMillis: Int, startTimeMillis: Long, endTimeMillis: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val lastSent = third as AtomicLong
        if (lastSent.get() == -1L || elapsedRealtime - lastSent.get() > 1800000L) {
            val client = second as TelemetryClientImpl
            val list = Arrays.asList(
                MethodInvocation(36301, statusCode, 0, startTimeMillis, endTimeMillis, null, null, 0, latencyMillis)
            )
            client.log(TelemetryData(0, list))
                .addOnFailureListener(TelemetryFailureListener(this, elapsedRealtime))
            return
        }
    }

    /**
     * Returns second cast to ClipDescription.
     */
    override fun getDescription(): ClipDescription {
        return second as ClipDescription
    }

    /**
     * Kind 23 hands the whole result to the coordinator, with first as the app id and second as
     * the list. Any other kind handles one queued batch. The batch row is in second, the
     * coordinator in third and the app id in first. This path must run on the coordinator's worker
     * thread.
     */
    override fun onUploadComplete(name: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        val failure: Any? = error
        when (kind) {
            23 -> {
                (third as UploadCoordinator).handleUploadResult(true, status, error, body, first as String, second as ArrayList<*>)
                return
            }
            else -> {
                val rowId = (second as QueuedBatch).rowId
                val coordinator = third as UploadCoordinator
                val uploadAppId = first as String
                coordinator.scheduler().checkOnWorkerThread()
                coordinator.ensureStarted()
                var responseBody = body
                val code = status
                try {
                    if (responseBody == null) {
                        // A missing body becomes an empty array so the failure path can still
                        // decode it as text.
                        responseBody = ByteArray(0)
                    }
                    // Only 200 or 204 with no error counts as success. The batch is then deleted
                    // and, while the network is up and more batches wait for this app, the next
                    // one is uploaded at once instead of being scheduled.
                    if ((code == 200 || code == 204) && error == null) {
                        val store = coordinator.store
                        UploadCoordinator.requireInitialized(store)
                        store.removeBatch(rowId)
                        coordinator.logger().verbose.logPair(
                            "Successfully uploaded batch from upload queue. appId, status",
                            uploadAppId,
                            code
                        )
                        val network = coordinator.network
                        UploadCoordinator.requireInitialized(network)
                        if (network.isNetworkConnected()) {
                            val queue = coordinator.store
                            UploadCoordinator.requireInitialized(queue)
                            if (queue.hasQueuedBatches(uploadAppId)) {
                                coordinator.uploadForApp(uploadAppId)
                                return
                            }
                        }
                        coordinator.scheduleNextUpload()
                        return
                    }
                    val text = String(responseBody, StandardCharsets.UTF_8)
                    // Logs at most 32 chars of the body: a 100-char body logs its first 32, and a
                    // 10-char body logs all of it. When there is an error, the error is logged
                    // instead.
                    val truncated = text.substring(0, Math.min(32, text.length))
                    coordinator.logger().warning.logTriple(
                        "Network upload failed. Will retry later. appId, status, error",
                        uploadAppId,
                        code,
                        if (error == null) truncated else failure
                    )
                    val store = coordinator.store
                    UploadCoordinator.requireInitialized(store)
                    // The failure is recorded against the row, so it stays queued, and the next
                    // upload is scheduled.
                    store.recordFailedAttempt(rowId)
                    coordinator.scheduleNextUpload()
                } finally {
                    // Runs after every path, the early returns included, so the coordinator always
                    // leaves the in-progress state and is told the upload finished.
                    coordinator.uploadInProgress = false
                    coordinator.finishUpload()
                }
                return
            }
        }
    }

    /**
     * Has no content info to give and returns null.
     */
    override fun getInputContentInfo(): Any? {
        return null
    }

    /**
     * The content URI is whatever first holds.
     */
    override fun getContentUri(): Uri {
        return first as Uri
    }

    override fun requestPermission() {}

    /**
     * The link is optional, so a null third gives null.
     */
    override fun getLinkUri(): Uri? {
        return third as Uri?
    }

    /**
     * Builds a new object on every call from the three providers in the slots. Kind 4 gives a
     * TransportRuntime with two new clocks; any other kind gives a JobInfoScheduler from a
     * context, an event store and a config.
     */
    override fun get(): Any {
        when (kind) {
            4 -> {
                val eventClock = KindFactory(6)
                val uptimeClock = KindClock(6)
                val scheduler = (first as SchedulerSource).get() as Scheduler
                val uploader = (second as ProviderNode).get() as Uploader
                val workInitializer = (third as Slot).get() as WorkInitializer
                return TransportRuntime(eventClock, uptimeClock, scheduler, uploader, workInitializer)
            }
            else -> {
                val context = (first as InstanceProvider).get() as Context
                val eventStore = (second as InstanceProvider).get() as EventStore
                val config = (third as ConfigProvider).get() as SchedulerConfig
                return JobInfoScheduler(context, eventStore, config)
            }
        }
    }

    /**
     * Logs the event and waits up to 500 ms for onEvent to confirm it. Calls are serialized on the
     * lock in second. The latch goes into third before logging, because the confirmation may
     * arrive during the call. Third is cleared afterwards, so confirmations arriving later find no
     * latch. A timeout or an interruption is only logged; it never fails the call.
     */
    override fun logEvent(params: Bundle?) {
        synchronized(second!!) {
            val logger = CrashLogger.DEFAULT
            logger.verbose("Logging event _ae to Firebase Analytics with params $params")
            third = CountDownLatch(1)
            (first as OriginEventLogger).logEvent(params)
            logger.verbose("Awaiting app exception callback from Analytics...")
            try {
                if ((third as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.verbose("App exception callback received from Analytics listener.")
                } else {
                    logger.warning("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            third = null
        }
    }

    /**
     * Statuses 200, 204 and 304 with no error count as success. Any other status gives BACKOFF
     * when it appears in the comma-split flag list and FAILURE otherwise. With a list of
     * "500,503", status 503 gives BACKOFF and 404 gives FAILURE. The match is exact text, so an
     * entry with a space never matches. The outcome is posted to the store for the record's row.
     */
    override fun onSgtmUploadResult(status: Int, error: Throwable?, body: ByteArray?) {
        val uploader = first as SgtmUploader
        uploader.checkOnWorkerThread()
        val record = third as SgtmRecord
        val outcome: UploadOutcome
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val log = uploader.service.log
            MeasurementService.checkComponent(log)
            log.verbose.logValue(record.rowId, "[sgtm] Upload succeeded for row_id")
            outcome = UploadOutcome.SUCCESS
        } else {
            val log = uploader.service.log
            MeasurementService.checkComponent(log)
            log.error.logTriple("[sgtm] Upload failed for row_id. response, exception", record.rowId, status, error)
            if ((Flags.sgtmBackoffCodes.get(null) as String).split(",").contains(status.toString())) {
                outcome = UploadOutcome.BACKOFF
            } else {
                outcome = UploadOutcome.FAILURE
            }
        }
        val statusRef = second as AtomicReference<Any?>
        val store = uploader.service.sgtmStore()
        val rowId = record.rowId
        val update = UploadStatus(outcome.code, rowId, record.metadata)
        store.checkOnWorkerThread()
        store.checkInitialized()
        val snapshot = store.snapshot(true)
        store.post(KindRunnable(store, snapshot, update, 11))
        val log = uploader.service.log
        MeasurementService.checkComponent(log)
        log.verbose.logPair("[sgtm] Updated status for row_id", rowId, outcome)
        // Setting the outcome and calling notifyAll while holding the reference's monitor wakes
        // any thread waiting on it, and that thread sees the new value.
        synchronized(statusRef) {
            statusRef.set(outcome)
            (statusRef as java.lang.Object).notifyAll()
        }
    }

    /**
     * Counts down only for "_ae" events and only while logEvent has a latch in third. Any other
     * event, or one arriving with no wait in progress, is ignored.
     */
    override fun onEvent(name: String, params: Bundle?) {
        val latch = third as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Backend name in first and priority in third are required; the extras in second may be null.
     * Every missing property is listed: with both missing, the message is "Missing required
     * properties: backendName priority".
     */
    fun build(): TransportContext {
        var missing: String
        if ((first as String?) == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if ((third as Priority?) == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportContext(first as String, second as ByteArray?, third as Priority)
    }

    /**
     * Encodes the payload with the encoder registered for MetricsPayload in the map in first. The
     * context is also given the map in second and the fallback encoder in third. An unregistered
     * type throws EncodingException before anything is written.
     */
    @Throws(IOException::class)
    fun encode(payload: MetricsPayload, output: ByteArrayOutputStream) {
        val encoders = first as HashMap<*, *>
        val context = ProtobufDataEncoderContext(output, encoders, second as HashMap<*, *>, third as ObjectEncoder<*>)
        val encoder = encoders[MetricsPayload::class.java] as ObjectEncoder<Any?>?
        if (encoder == null) {
            throw EncodingException("No encoder for " + MetricsPayload::class.java.toString())
        }
        encoder.encode(payload, context)
    }

    /**
     * Must run on a background thread. It sends a GET to first with the params in second as the
     * query and the entries of third as headers. Connect and read each time out after 10000 ms.
     * The body is read as UTF-8 in 8192-char chunks and returned with the status code. The stream
     * is closed and the connection dropped in the finally block, even when an exception is thrown.
     */
    @Throws(IOException::class)
    fun downloadString(): HttpResponse {
        WorkerChecks.assertBackgroundThread()
        var response: String? = null
        var `is`: InputStream? = null
        var conn: HttpsURLConnection? = null

        try {
            val exURL = buildUrl(first as String, second as HashMap<*, *>)
            val message = "GET Request URL: $exURL"
            // Level 2 is Log.VERBOSE, so the full URL, query included, is logged only when verbose
            // logging is enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            val obj = URL(exURL)
            conn = obj.openConnection() as HttpsURLConnection
            conn.readTimeout = 10000
            conn.connectTimeout = 10000
            conn.requestMethod = "GET"
            for (entry in (third as HashMap<*, *>).entries) {
                conn.addRequestProperty(entry.key as String, entry.value as String)
            }
            conn.connect()
            val responseCode = conn.responseCode
            // For an error status, HttpURLConnection throws an IOException here, so the method
            // throws instead of returning the code.
            `is` = conn.inputStream

            if (`is` != null) {
                val reader: Reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
                val data = CharArray(8192)
                var read: Int
                val out = StringBuilder()

                while (reader.read(data).also { read = it } != -1) {
                    out.appendRange(data, 0, read)
                }
                response = out.toString()
            }

            return HttpResponse(responseCode, response)
        } finally {
            if (`is` != null) {
                `is`.close()
            }

            conn?.disconnect()
        }
    }

    /**
     * A value that refers to a resource is resolved through ColorResources with the stored
     * context. When there is no resource id or that lookup returns null, the array's own
     * getColorStateList is used.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val array = second as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = ColorResources.getColorStateList(first as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return array.getColorStateList(index)
    }

    /**
     * Kind 14 prints first followed by the values in braces, for example id{a, b}. An array value
     * is wrapped and deep-printed, and the outer brackets are cut: an IntArray of 1 and 2 gives
     * "[[1, 2]]" and prints "[1, 2]". Other kinds use Object's default text.
     */
    override fun toString(): String {
        when (kind) {
            14 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var holder = (second as ValueHolder).next as ValueHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueHolder?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * A resource-id value is loaded through DrawableLoader with the stored context; any other
     * value falls back to the array's getDrawable.
     */
    fun getDrawable(index: Int): Drawable? {
        val array = second as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                return DrawableLoader.load(first as Context, resourceId)
            }
        }
        return array.getDrawable(index)
    }

    /**
     * Unlike getDrawable, this only resolves values that refer to a resource and returns null for
     * the rest. The lookup holds the shared manager's lock.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = first as Context
                val drawable = synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * The TypedValue is created once and kept in third for later calls. It returns null when the
     * attribute has no resource id or the context is restricted.
     */
    fun getFont(index: Int, style: Int, callback: FontCallback?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            if ((third as TypedValue?) == null) {
                third = TypedValue()
            }
            val context = first as Context
            val typedValue = third as TypedValue
            val typedValueCache = FontLoader.typedValueCache
            if (!context.isRestricted) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false)
            }
        }
        return null
    }

    /**
     * Builds a ContextServiceDelegate from the delegate provided by first and the context held by
     * the provider in third.
     */
    override fun provide(): Any {
        val delegate = (first as LazyValue).provide()
        val component = (second as LazyValue).provide() as Component
        val context = ((third as ContextProvider).holder as ContextHolder).context
        return ContextServiceDelegate(delegate as ServiceDelegate, context)
    }

    companion object {

        @JvmField
        var sharedInstance: AppDataStore? = null

        @JvmField
        var fallbackInstance: AppDataStore? = null

        /**
         * Reads the styled attributes with a default style resource of 0 and wraps them with the
         * context. The resulting TypedArray should be recycled once read.
         */
        @JvmStatic
        fun obtainAttributes(paramContext: Context, paramAttributeSet: AttributeSet?, paramArrayOfInt: IntArray, paramInt: Int): AppDataStore {
            return AppDataStore(paramContext, paramContext.obtainStyledAttributes(paramAttributeSet, paramArrayOfInt, paramInt, 0))
        }

        /**
         * On a key with no modifiers and a collapsed cursor, this deletes a whole emoji span next
         * to the cursor. For an accessibility connection the span must start at the cursor;
         * otherwise it must end there. A cursor strictly inside a span matches in both cases. For
         * a span from 3 to 5, a cursor at 5 or 4 deletes 3 to 5. It returns true after the first
         * deletion.
         */
        @JvmStatic
        fun deleteSpanOnKey(editable: Editable, keyEvent: KeyEvent, accessibilityInputConnection: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans =
                        editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if ((accessibilityInputConnection && spanStart == selectionStart) || (!accessibilityInputConnection && spanEnd == selectionStart) || (selectionStart in (spanStart + 1) until spanEnd)
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * The query follows the map's iteration order. Values are URL-encoded as UTF-8, keys are
         * not, and a null value becomes empty. The query is joined with "?", with "&" when the URL
         * already has a query, or with nothing when the URL ends in "&". So "a?x=1" with y "b c"
         * gives "a?x=1&y=b+c".
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: HashMap<*, *>): String {
            val result = StringBuilder()

            val iterator = params.entries.iterator()
            val firstEntry = iterator.next()
            result.append(firstEntry.key as String)
            result.append("=")
            result.append(if (firstEntry.value != null) URLEncoder.encode(firstEntry.value as String, "UTF-8") else "")
            while (iterator.hasNext()) {
                val entry = iterator.next()
                result.append("&")
                result.append(entry.key as String)
                result.append("=")
                result.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
            }

            val paramsString = result.toString()
            if (paramsString.isEmpty()) {
                return url
            }

            return if (url.contains("?")) {
                var sep = "&"
                if (url.endsWith("&")) {
                    sep = ""
                }

                url + sep + paramsString
            } else {
                "$url?$paramsString"
            }
        }
    }
}
