/*
 * Finds every generated view binding class on the test classpath and inflates each one with a
 * fresh themed activity. Failures are collected instead of stopping at the first. inflate uses the
 * binding's own inflate overload when there is one; otherwise it finds the layout from the class
 * name and calls bind. The test runs under a plain Application, so the app's own application class
 * is not created.
 */
package cn.pritanor.android.action

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * Every layout inflates through its binding class with the app's theme: each binding finds the views
 * it looks up, of the types it names (bind throws on a missing id, a cast on a wrong type).
 * The set is every class in action/databinding, which covers all the layouts the main version uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingsTest {

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val bindings = bindingClasses()
        // Guards against an empty or wrong directory passing with nothing checked.
        assertTrue(bindings.any { it.simpleName == "ActivityMainBinding" })

        val failures = bindings.mapNotNull { binding ->
            val context = themedActivityContext()
            runCatching { inflate(binding, LayoutInflater.from(context), context) }
                .exceptionOrNull()
                ?.let { "${binding.simpleName}: ${(it.cause ?: it)}" }
        }

        // Comparing with the empty string puts every failing binding, one per line, into the
        // failure message.
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * A fresh activity for each layout: activity_main's nav host is a <fragment>, which needs a
     * FragmentActivity's inflater and may be added to its fragment manager only once.
     */
    private fun themedActivityContext(): Context {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app's screens are Hilt fragments that need the app's component; the nav host only
        // needs some fragment at its start destination here.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Any class under cn.pritanor. becomes a bare Fragment; library fragments are built as
            // usual.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.startsWith("cn.pritanor.")) Fragment()
                else super.instantiate(classLoader, className)
        }
        return ContextThemeWrapper(activity, R.style.Theme_PritaNorAction_Material3)
    }

    private fun bindingClasses(): List<Class<*>> {
        // Reads the package as a directory, which works only when the classes sit on the file
        // system and not in a jar.
        val dir = File(javaClass.classLoader!!.getResource("cn/pritanor/android/action/databinding")!!.toURI())
        // Sorted so that failures come out in a stable order.
        return dir.list()!!
            .filter { it.endsWith("Binding.class") }
            .sorted()
            .map { Class.forName("cn.pritanor.android.action.databinding." + it.removeSuffix(".class")) }
    }

    private fun inflate(binding: Class<*>, inflater: LayoutInflater, context: Context): ViewBinding {
        // Generated bindings of ordinary layouts have inflate(inflater) and inflate(inflater,
        // parent, attach); merge layouts have only inflate(inflater, parent). The one-argument
        // form is preferred.
        val methods = binding.methods.filter { it.name == "inflate" }
        methods.firstOrNull { it.parameterTypes.size == 1 }?.let {
            return it.invoke(null, inflater) as ViewBinding
        }
        methods.firstOrNull { it.parameterTypes.size == 2 }?.let {
            // A <merge> layout: its views go into the parent, which becomes the root.
            return it.invoke(null, inflater, ConstraintLayout(context)) as ViewBinding
        }
        // Bound only (an included layout or an adapter row): inflate the layout its name gives.
        val name = binding.simpleName.removeSuffix("Binding")
            .replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "_").lowercase()
        // getIdentifier gives 0 when no layout has that name; getLayout then throws, and the
        // failure is recorded for this binding.
        val layout = context.resources.getIdentifier(name, "layout", context.packageName)
        val bind = binding.getMethod("bind", View::class.java)
        // A merge root cannot be inflated without a parent, so its views are attached to a
        // ConstraintLayout, which bind then receives.
        val view: View = if (isMerge(context, layout)) {
            ConstraintLayout(context).also { inflater.inflate(layout, it, true) }
        } else {
            inflater.inflate(layout, null as ViewGroup?, false)
        }
        return bind.invoke(null, view) as ViewBinding
    }

    private fun isMerge(context: Context, layout: Int): Boolean {
        val parser = context.resources.getLayout(layout)
        // Skips the document start and any leading events to reach the root element's tag.
        while (parser.next() != XmlPullParser.START_TAG) Unit
        return parser.name == "merge"
    }
}
