/*
 * Adapts the Rx-based IndoorCloudApi to callbacks. Each request runs on the io scheduler, and its
 * result or error is delivered on the Android main thread. Four small consumers bridge Rx to
 * CloudCallback: one pair handles a single location and the other pair handles the list.
 */
package com.estimote.indoorsdk_module.cloud

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class IndoorCloudManagerImpl(private val api: IndoorCloudApi) : IndoorCloudManager {

    /**
     * A result calls callback.success with the location. Any error, whether from the network or
     * from parsing, goes to callback.failure instead.
     */
    override fun getLocation(locationId: String, callback: CloudCallback<in Location>) {
        api.getLocation(locationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationConsumer(callback), LocationErrorConsumer(callback))
    }

    override fun getAllLocations(callback: CloudCallback<in List<Location>>) {
        api.getAllLocations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationsListConsumer(callback), LocationsErrorConsumer(callback))
    }

    /**
     * accept only forwards to onLocations, which hands the list to the callback unchanged; the
     * other three consumers follow the same pattern.
     */
    private class LocationsListConsumer(private val callback: CloudCallback<in List<Location>>) :
        Consumer<List<Location>> {
        @Throws(Exception::class)
        override fun accept(locations: List<Location>) {
            onLocations(locations)
        }

        fun onLocations(locations: List<Location>) {
            callback.success(locations)
        }
    }

    private class LocationsErrorConsumer(private val callback: CloudCallback<in List<Location>>) :
        Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            onError(e)
        }

        fun onError(e: Throwable) {
            // Every error becomes an EstimoteCloudException with code -1 and the throwable's
            // message, which may be null. The original throwable itself is not passed on.
            callback.failure(EstimoteCloudException(-1, e.message))
        }
    }

    private class LocationConsumer(private val callback: CloudCallback<in Location>) :
        Consumer<Location> {
        @Throws(Exception::class)
        override fun accept(location: Location) {
            onLocation(location)
        }

        fun onLocation(location: Location) {
            callback.success(location)
        }
    }

    private class LocationErrorConsumer(private val callback: CloudCallback<in Location>) :
        Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            onError(e)
        }

        fun onError(e: Throwable) {
            callback.failure(EstimoteCloudException(-1, e.message))
        }
    }
}
