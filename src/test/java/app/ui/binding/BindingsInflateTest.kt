package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.Modifier
import jalrarel.GeneratedQuestionItem
import jalrarel.ZendaRioResultsAdapter
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// RenvoriaApplication (the manifest's) runs first: the app's views read its context and its DI component.
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBuiltBindingInflatesItsLayoutAndFindsItsViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val classes = File("target/classes")
        val bindings = classes.walk()
            .filter { Regex("Binding\\d*\\.class$").containsMatchIn(it.name) && '$' !in it.name }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .filter { !it.startsWith("androidx.") && !it.startsWith("com.google.") }
            .map { Class.forName(it) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
            // Their nav hosts start the kids plans and the puzzle page, whose fragments take their view models from
            // KidsSubscriptionActivity and AlviTiaActivity (KidsPlansAndLoginTest and QuizGamesTest inflate them there).
            .filter { it != SubscriptionsBinding::class.java && it != AlviTiaWebViewBinding::class.java }
            .toList()
        var inflated = 0
        for (binding in bindings) {
            val inflate = binding.methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.last() != Boolean::class.javaPrimitiveType &&
                    it.parameterTypes.size == 2 && it.parameterTypes[1] == ViewGroup::class.java
            } ?: binding.methods.firstOrNull { it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3 }
                ?: continue
            // inflate() runs bind(), which throws when a view that the binding looks up is missing or of another type.
            val result = if (inflate.parameterTypes.size == 3) {
                inflate.invoke(null, inflater, FrameLayout(activity), false)
            } else {
                inflate.invoke(null, inflater, FrameLayout(activity))
            }
            assertNotNull(binding.name, (result as ViewBinding).root)
            inflated++
        }
        assertTrue("bindings inflated: $inflated", inflated > 50)
    }

    /** The AI creator's generated question, a row of ZendaRioResultsAdapter: its preview card binds, and a tap on it reaches the list's callback. */
    @Test
    fun theAiCreatorsGeneratedQuestionRowBindsItsPreviewCard() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clicked = mutableListOf<GeneratedQuestionItem>()
        val adapter = ZendaRioResultsAdapter({ clicked += it }, {})
        val item = GeneratedQuestionItem.GeneratedQuestion(QuestionEntity(0, "What is 2 + 2?"), false, 1)
        adapter.submitList(listOf(item))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertEquals(listOf(item), clicked)
    }
}
