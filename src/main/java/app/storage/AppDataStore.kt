/*
 * Wraps the app's SQLite database and also serves as a Retrofit callback, using three untyped
 * fields whose meaning depends on the constructor. The Context constructor sets kind 16, puts the
 * context in first and a DatabaseHelper in second, and leaves third for the open SQLiteDatabase,
 * which ensureDatabase fills before every query. Settings are named rows in the account table,
 * split across valueInt, valueStr and valueFloat. Scores live in the score table, and lesson text
 * in alphabet, harakat and allValues, with language-suffixed columns. With the four-argument
 * constructor, onResponse verifies a price reply's SHA-256 signature, saves the price through the
 * Payment's dataStore and shows it.
 */
package app.storage

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.Html
import android.widget.TextView
import com.valmedor.arabic_alphabet.Payment
import com.valmedor.arabic_alphabet.myModel.OrderRecord
import com.valmedor.arabic_alphabet.myModel.ResultData
import com.valmedor.arabic_alphabet.robokassa.model.AppPrice
import com.valmedor.arabic_alphabet.utils.LanguageManager
import app.database.DatabaseHelper
import app.listeners.LocaleData
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Locale
import storage.StoragePaths

// Shared holder: [kind] selects how [first], [second] and [third] are used.
class AppDataStore(@JvmField val kind: Int) : Callback<Any?> {

    /**
     * In the database role this is the Context handed to LanguageManager; in the callback role it
     * is the String mixed into the signature hash.
     */
    @JvmField
    var first: Any? = null

    /**
     * In the database role this is the DatabaseHelper that opens and closes the database; in the
     * callback role it is the Activity whose TextView shows the price.
     */
    @JvmField
    var second: Any? = null

    /**
     * In the database role this is the open SQLiteDatabase, null until ensureDatabase or
     * resetDatabase runs; in the callback role it is the Payment whose dataStore receives the
     * verified price.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kind 16 marks the database role; third stays null here, so the first query opens the
     * database through ensureDatabase.
     */
    constructor(context: Context) : this(16) {
        first = context
        second = DatabaseHelper(context)
    }

    /**
     * The objects are stored without type checks, so onResponse's casts throw ClassCastException
     * if they do not fit the callback role.
     */
    constructor(fragment: Any?, values: Any?, blocked: Any?, kind: Int) : this(kind) {
        first = fragment
        second = values
        third = blocked
    }

    /**
     * Upserts one score row keyed by type and level. findScore decides between insert and update,
     * so a second call with the same key overwrites lastTime and both counts instead of adding a
     * row.
     */
    fun saveScore(type: String?, level: Int, lastTime: Long, scoreTrue: Int, scoreFalse: Int) {
        if (findScore(level, type) == null) {
            ensureDatabase()
            val scoreData = ContentValues().apply {
                put("type", type)
                put("level", level)
                put("lastTime", lastTime)
                put("lastCountScoreTrue", scoreTrue)
                put("lastCountScoreFalse", scoreFalse)
            }
            (third as SQLiteDatabase).insert("score", null, scoreData)
            return
        }
        ensureDatabase()
        val where = "type == ? AND level == ?"
        val whereArgs = arrayOf(type, level.toString())
        val scoreData = ContentValues().apply {
            put("type", type)
            // The update branch puts numbers as their string forms, while the insert branch puts
            // them as Int and Long.
            put("level", level.toString())
            put("lastTime", lastTime.toString())
            put("lastCountScoreTrue", scoreTrue.toString())
            put("lastCountScoreFalse", scoreFalse.toString())
        }
        (third as SQLiteDatabase).update("score", scoreData, where, whereArgs)
    }

    /**
     * Null when no row exists or its valueStr is null; insertDefaultSettings writes null for this
     * key.
     */
    val authUserName: String?
        get() = getStringValue("authUserName", null)

    /**
     * Falls back to "0" when missing; onResponse compares it with "ru", ignoring case, to choose
     * the currency.
     */
    val locale: String?
        get() = getStringValue("locale", "0")

    val typeVoice: String?
        get() = getStringValue("typeVoice", "b")

    val fontScale: Float
        get() = getFloatValue("fontScale", 1.0f)

    /**
     * Reads valueFloat from the matching account row, or returns defValue when there is none; for
     * example, fontScale gives 1.0f with no row.
     */
    fun getFloatValue(key: String, defValue: Float): Float {
        ensureDatabase()
        val query = arrayOf("name", "valueInt", "valueStr", "valueFloat")
        val argSel = arrayOf(key)
        val cursor = (third as SQLiteDatabase).query("account", query, "name = ?", argSel, null, null, null)
        // The cursor must be positioned on a row before getFloat; when the count is zero the move
        // result does not matter.
        cursor.moveToFirst()
        var value: Float
        if (cursor.getCount() > 0) {
            value = cursor.getFloat(cursor.getColumnIndexOrThrow("valueFloat"))
        } else {
            value = defValue
        }
        cursor.close()
        return value
    }

    /**
     * Returns -1 for a missing key, so a caller cannot tell a stored -1, as paymentId's default
     * is, from an absent setting.
     */
    fun getIntValue(key: String): Int {
        ensureDatabase()
        val query = arrayOf("name", "valueInt")
        val argSel = arrayOf(key)
        val cursor = (third as SQLiteDatabase).query("account", query, "name == ?", argSel, null, null, null)
        cursor.moveToFirst()
        val result = if (cursor.getCount() > 0) {
            cursor.getInt(cursor.getColumnIndexOrThrow("valueInt"))
        } else {
            -1
        }
        cursor.close()
        return result
    }

    /**
     * A missing row or a null string from the cursor falls back to defValue, and a null defValue
     * makes the method return null. Every non-null result has its double quotes stripped, so a
     * stored "ru" in quotes comes back as ru.
     */
    fun getStringValue(key: String, defValue: String?): String? {
        ensureDatabase()
        val query = arrayOf("name", "valueStr")
        val argSel = arrayOf(key)
        val cursor = (third as SQLiteDatabase).query("account", query, "name == ?", argSel, null, null, null)
        cursor.moveToFirst()
        val cursorStr = if (cursor.getCount() > 0) {
            cursor.getString(cursor.getColumnIndexOrThrow("valueStr"))
        } else {
            defValue
        }
        cursor.close()
        // The Elvis chain tries the cursor value, then defValue, and returns null before replace
        // runs if both are null.
        return (cursorStr ?: defValue ?: return null).replace("\"", "")
    }

    /**
     * Each call goes through saveSetting, which only updates existing account rows, so keys
     * without a row stay absent.
     */
    fun insertDefaultSettings() {
        saveSetting("paymentId", (-1).toString(), "INTEGER")
        saveSetting("payment", "no", "TEXT")
        saveSetting("paymentSynchronization", false.toString(), "TEXT")
        saveSetting("payment", "no", "TEXT")
        saveSetting("authUserName", null, "TEXT")
        saveSetting("acknowledgePurchase", "no", "TEXT")
        // 0L.toFloat().toString() yields "0.0", which is stored in valueFloat.
        saveSetting("nextTimeAcknowledge", 0L.toFloat().toString(), "FLOAT")
    }

    /**
     * When the helper reports an upgrade, the database file is deleted and checkAndCopyDatabase is
     * called. The open connection is then closed and reopened, so third points at the current
     * file.
     */
    fun resetDatabase() {
        val helper = second as DatabaseHelper
        if (helper.upgrading) {
            val f = File(StoragePaths.databaseDir + "databases.db")
            if (f.exists()) {
                f.delete()
            }
            helper.checkAndCopyDatabase()
        }
        // Cleared on every call, so a later reset deletes the file only if upgrading is set again.
        helper.upgrading = false
        val db = third as SQLiteDatabase?
        if (db != null && db.isOpen) {
            // Closes through the helper rather than through db itself.
            closeDatabase()
        }
        third = helper.writableDatabase
    }

    /**
     * Booleans are stored as "yes" or "no" text, the same form isAvailable compares against.
     */
    fun saveBooleanValue(key: String, boolValue: Boolean) {
        val valueStr = if (boolValue) "yes" else "no"
        saveSetting(key, valueStr, "TEXT")
    }

    /**
     * The unlock: true only when the payment server's answer stored "yes" in the payment setting.
     */
    fun isAvailable(): Boolean = getStringValue("payment", "no") == "yes"

    /**
     * The reply is accepted only when it succeeded, has a body, and both prices are non-negative,
     * with rub taken after rounding. The uppercase hex SHA-256 of prefix, rub, usd, first and
     * suffix must also equal the token. Otherwise nothing is saved or shown.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val dataStore = (third as Payment).dataStore
        val raw = response.raw()
        val body = response.body()
        if (raw.isSuccessful && body != null) {
            // A body that is not an AppPrice throws ClassCastException here.
            val price = body as AppPrice
            // The rounded value is both hashed and saved, so a rub of 149.6 takes part as 150.
            val rub = Math.round(price.rub)
            val usd = price.usd
            val signature = price.token
            if (rub > -1 && usd > -1.0f) {
                // The hash runs over default string forms, so rub 150 and usd 1.99 join as
                // "1501.99"; the token matches only if it was computed over the same text.
                val bytes = ("PRICE_HASH_PREFIX_PLACEHOLDER" + rub + usd + (first as String) +
                        "PRICE_HASH_SUFFIX_PLACEHOLDER").toByteArray(LocaleData.utf8Charset)
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("SHA-256")
                } catch (e: NoSuchAlgorithmException) {
                    // SHA-256 is a required MessageDigest algorithm on Java platforms, so this
                    // branch is rethrown unchecked rather than handled.
                    throw IllegalArgumentException(e)
                }
                val hash = digest.digest(bytes)
                val builder = StringBuilder()
                // %02x turns each signed byte into two lowercase hex digits, so -1 becomes ff;
                // uppercase() then matches the token's case.
                for (b in hash) {
                    builder.append(String.format("%02x", b))
                }
                if (builder.toString().uppercase() == signature) {
                    dataStore.saveSetting("priceRUB", rub.toString(), "INTEGER")
                    dataStore.saveSetting("priceUSD", usd.toString(), "FLOAT")
                    // The !! throws if the Activity has no view with this id.
                    val view = (second as Activity).findViewById<TextView>(2131296736)!!
                    // Rubles are shown only for a stored ru locale; any other value, including the
                    // default "0", shows dollars.
                    if (dataStore.locale.equals("ru", ignoreCase = true)) {
                        view.text = "$rub RUB"
                        return
                    }
                    view.text = "$usd USD"
                    return
                }
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {}

    /**
     * Reopens only when third is null or closed. Every read and write method calls this first, so
     * callers never open the database themselves.
     */
    fun ensureDatabase() {
        val db = third as SQLiteDatabase?
        if (db != null && db.isOpen) {
            return // The database is already open
        }
        third = (second as DatabaseHelper).writableDatabase
    }

    /**
     * Closes the helper's database but leaves third set; ensureDatabase then sees isOpen false and
     * reopens on the next call.
     */
    fun closeDatabase() {
        (second as DatabaseHelper).close()
    }

    /**
     * Reads every alphabet row, with no orderBy. Any language other than RU maps to EN columns, so
     * de reads translateEN and shortTrEN. Each record also gets a list of the isolated, start,
     * middle and end forms.
     */
    fun loadAlphabet(): ArrayList<OrderRecord> {
        ensureDatabase()

        val result = ArrayList<OrderRecord>()
        val languageManager = LanguageManager(first as Context)
        val currentLocale = languageManager.languageCode.uppercase(Locale.getDefault())
        val languageCode = if (currentLocale != "RU") "EN" else currentLocale

        val trSettings = "shortTr$languageCode"
        var tr = trSettings
        // Because languageCode is already EN or RU, this branch only sets tr to the value it
        // already has.
        if (languageCode != "RU") {
            tr = "shortTr" + "EN"
        }

        val columns = arrayOf(
            "arabic",
            "arabicEnd",
            "arabicMiddle",
            "arabicStart",
            "translate$languageCode",
            "pathVoice",
            tr
        )
        val cursor = (third as SQLiteDatabase).query(
            "alphabet",
            columns,
            null,
            null,
            null,
            null,
            null
        )
        while (cursor.moveToNext()) {
            val arabic = cursor.getString(cursor.getColumnIndexOrThrow("arabic"))
            val arabicEnd = cursor.getString(cursor.getColumnIndexOrThrow("arabicEnd"))
            val arabicMiddle = cursor.getString(cursor.getColumnIndexOrThrow("arabicMiddle"))
            val arabicStart = cursor.getString(cursor.getColumnIndexOrThrow("arabicStart"))
            val translation = cursor.getString(cursor.getColumnIndexOrThrow("translate$languageCode"))
            val pathVoice = cursor.getString(cursor.getColumnIndexOrThrow("pathVoice"))
            // getColumnIndexOrThrow throws if the selected column list lacks the name.
            val shortTranslation = cursor.getString(cursor.getColumnIndexOrThrow(tr))
            val item = OrderRecord(
                arabic,
                arabicEnd,
                arabicMiddle,
                arabicStart,
                translation, pathVoice, shortTranslation,
                listOf(arabic, arabicStart, arabicMiddle, arabicEnd)
            )
            result.add(item)
        }
        cursor.close()
        return result
    }

    /**
     * Uses the same RU-or-EN rule as loadAlphabet and gives each record a one-element form list.
     */
    fun loadHarakat(): ArrayList<OrderRecord> {
        ensureDatabase()

        val result = ArrayList<OrderRecord>()
        val languageManager = LanguageManager(first as Context)

        val currentLocale = languageManager.languageCode.uppercase(Locale.getDefault())
        val languageCode = if (currentLocale != "RU") "EN" else currentLocale

        val columns = arrayOf(
            "arabic",
            "translate$languageCode",
            "pathVoice"
        )
        val tres = columns[1]
        val cursor = (third as SQLiteDatabase).query(
            "harakat",
            columns,
            null,
            null,
            null,
            null,
            null
        )
        while (cursor.moveToNext()) {
            val arabic = cursor.getString(cursor.getColumnIndexOrThrow("arabic"))
            val translation = cursor.getString(cursor.getColumnIndexOrThrow(tres))
            val pathVoice = cursor.getString(cursor.getColumnIndexOrThrow("pathVoice"))
            val harakat = OrderRecord(
                arabic, translation, pathVoice,
                listOf(arabic))
            result.add(harakat)
        }
        cursor.close()
        return result
    }

    private val TABLE_ALL_VALUES = "allValues"

    @Suppress("DEPRECATION")
    fun loadTranslation(itemId: String): String {
        ensureDatabase()
        val languageManager = LanguageManager(first as Context)
        val languageCode = languageManager.languageCode.uppercase(Locale.getDefault())

        val columns = arrayOf(
            "itemName",
            "value$languageCode",
            "value" + "RU"
        )

        val ch = columns[1]
        val chRu = columns[2]

        val filterValues = arrayOf(itemId)
        val cursor = (third as SQLiteDatabase).query(
            TABLE_ALL_VALUES,
            columns,
            "itemName == ?",
            filterValues,
            null,
            null,
            null
        )
        var itemValue = ""
        while (cursor.moveToNext()) {
            val values = cursor.getString(cursor.getColumnIndexOrThrow(ch))
            val valuesRu = cursor.getString(cursor.getColumnIndexOrThrow(chRu))

            if (values.isNotEmpty()) {
                var containsNonSpace = false
                var offset = 0
                // Scanning by code point counts a surrogate pair as one character, so any
                // non-whitespace character marks the value as usable.
                while (offset < values.length) {
                    val codePoint = values.codePointAt(offset)
                    if (!Character.isWhitespace(codePoint)) {
                        containsNonSpace = true
                        break
                    }
                    offset += Character.charCount(codePoint)
                }
                itemValue = if (containsNonSpace) {
                    Html.fromHtml(values).toString()
                } else {
                    Html.fromHtml(valuesRu).toString()
                }
            } else {
                itemValue = Html.fromHtml(valuesRu).toString()
            }
        }
        cursor.close()
        return itemValue
    }

    /**
     * Returns one entry per row of the group, ordered by _id, using the localized value or valueRU
     * when it is blank. Unlike loadTranslation, HTML is kept as stored.
     */
    fun loadGroupValues(groupName: String): ArrayList<String?> {
        ensureDatabase()

        val result = ArrayList<String?>()

        val columns = arrayOf(
            "_id",
            "groupName",
            "value${LanguageManager(first as Context).languageCode.uppercase(Locale.getDefault())}",
            "value" + "RU"
        )

        val values = columns[2]
        val valuesRu = columns[3]

        val filterValues = arrayOf(groupName)
        val cursor = (third as SQLiteDatabase).query(
            TABLE_ALL_VALUES,
            columns,
            "groupName == ?",
            filterValues,
            null,
            null,
            "_id"
        )

        while (cursor.moveToNext()) {
            val itemValues = cursor.getString(cursor.getColumnIndexOrThrow(values))
            val itemValuesRu = cursor.getString(cursor.getColumnIndexOrThrow(valuesRu))
            var containsNonSpace = false
            if (itemValues.isNotEmpty()) {
                var offset = 0
                while (offset < itemValues.length) {
                    val codePoint = itemValues.codePointAt(offset)
                    if (!Character.isWhitespace(codePoint)) {
                        containsNonSpace = true
                        break
                    }
                    offset += Character.charCount(codePoint)
                }
            }
            if (containsNonSpace) {
                result.add(itemValues)
            } else {
                result.add(itemValuesRu)
            }
        }

        cursor.close()
        return result
    }

    /**
     * Writes only the column chosen by type and leaves the other two untouched. The update adds no
     * row, so an unknown key changes nothing. Text values lose their double quotes, the same
     * stripping getStringValue applies on read.
     */
    fun saveSetting(key: String, value: String?, type: String) {
        ensureDatabase()

        val settingsData = ContentValues().apply {
            when (type) {
                "INTEGER" -> {
                    put("valueInt", value)
                }

                "FLOAT" -> {
                    put("valueFloat", value)
                }
                else -> {
                    val valueNew: String? = value?.replace("\"", "")
                    put("valueStr", valueNew)
                }
            }
        }

        val where = "name == ?"
        val whereArgs = arrayOf(key)
        (third as SQLiteDatabase).update("account", settingsData, where, whereArgs)
    }

    /**
     * Returns the values of the last matching row, or null when none match; saveScore relies on
     * that null to choose insert.
     */
    fun findScore(level: Int, type: String?): ResultData? {
        ensureDatabase()
        var resultData: ResultData? = null
        val columns = arrayOf(
            "type",
            "level",
            "lastTime",
            "lastCountScoreTrue",
            "lastCountScoreFalse"
        )
        // The arguments follow the placeholder order, level then type, which is the reverse of
        // saveScore's where clause.
        val filterValues = arrayOf(level.toString(), type)
        val cursor = (third as SQLiteDatabase).query(
            "score",
            columns,
            "level == ? AND type == ?",
            filterValues,
            null,
            null,
            null
        )
        while (cursor.moveToNext()) {
            val scoreLevel = cursor.getInt(cursor.getColumnIndexOrThrow("level"))
            val resultTrue = cursor.getInt(cursor.getColumnIndexOrThrow("lastCountScoreTrue"))
            val resultFalse = cursor.getInt(cursor.getColumnIndexOrThrow("lastCountScoreFalse"))
            val lastTime = cursor.getLong(cursor.getColumnIndexOrThrow("lastTime"))

            resultData = ResultData(scoreLevel, resultTrue, resultFalse, lastTime)
        }
        cursor.close()
        return resultData
    }

}
