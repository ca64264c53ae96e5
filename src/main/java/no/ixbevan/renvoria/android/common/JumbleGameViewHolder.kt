/*
 * Wraps the inflated jumble item binding as a RecyclerView view holder.
 */
package no.ixbevan.renvoria.android.common

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameJumbleItemBinding

data class JumbleGameViewHolder(val binding: GameJumbleItemBinding) : RecyclerView.ViewHolder(binding.root)
