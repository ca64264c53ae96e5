package no.ixbevan.renvoria.android.di

import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * The app's Dagger component. RenvoriaApplication creates it with DaggerAppComponent.create(), which kapt writes, and
 * the app's classes inject themselves through it. Its modules and inject methods come in with the classes they serve.
 */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class])
interface AppComponent
