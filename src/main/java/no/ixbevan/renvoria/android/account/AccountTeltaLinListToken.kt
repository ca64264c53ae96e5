package no.ixbevan.renvoria.android.account

import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData

/**
 * Keeps the generic element type, so Gson builds TeltaLinCreateRedemptionData items.
 */
class AccountTeltaLinListToken : TypeToken<ArrayList<TeltaLinCreateRedemptionData>>()
