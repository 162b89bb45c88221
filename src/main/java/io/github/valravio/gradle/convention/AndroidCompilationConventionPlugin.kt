package io.github.valravio.gradle.convention

import com.android.build.gradle.BaseExtension
import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Sets the SDK levels an Android library or app compiles against and runs on.
 */
class AndroidCompilationConventionPlugin : Plugin<Project> {

    override fun apply(target: Project) {
        // Throws unless an Android plugin has already registered BaseExtension; both plugins apply
        // one first.
        target.extensions.configure(BaseExtension::class.java) { android ->
            android.compileSdkVersion(34)
            android.defaultConfig.minSdk = 24
        }
    }
}
