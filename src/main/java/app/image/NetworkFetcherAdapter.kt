package app.image

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import okhttp3.OkHttpClient

/** Fresco fetches network images through the app's OkHttp client. */
class NetworkFetcherAdapter(client: OkHttpClient) : OkHttpNetworkFetcher(client)
