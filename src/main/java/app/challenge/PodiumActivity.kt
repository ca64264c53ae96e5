/*
 * Base screen for the podium. Its companion starts the screen in a new task, passing the game id
 * and a flag as extras, and keeps the game object in a static field.
 */
package app.challenge

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

abstract class PodiumActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>()
{

    companion object Launcher
    {
        // Static, so it keeps the last game passed to launch until another launch replaces it.
        private var currentGame: RenvoriaGame? = null

        fun launch(context: Context, game: RenvoriaGame, seePodiumFromGameOver: Boolean)
        {
            val intent = Intent(context, PodiumActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("GameId", game.id)
            intent.putExtra("SeePodiumFromReport", seePodiumFromGameOver)
            currentGame = game

            context.startActivity(intent)
        }
    }
}
