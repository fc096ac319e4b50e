/*
 * Registered on each Retrofit that ServiceCreator builds; Retrofit asks get() once per endpoint,
 * and only LiveData return types get this adapter.
 */
package com.bz.zh.net

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts the endpoints that return LiveData<ApiResponse<T>>: each call becomes a [CallLiveData].
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory or its built-in Call handling.
        if (getRawType(returnType) != LiveData::class.java) return null
        // The first type argument is what the converters decode; for example, ApiResponse<User>
        // from LiveData<ApiResponse<User>>.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any?, LiveData<Any?>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any?>): LiveData<Any?> = CallLiveData(call)
        }
    }
}
