/*
 * Keeps the latest update configuration in LiveData. requestUpdate fetches it in viewModelScope,
 * which is cancelled when the view model is cleared, and sets the value on the main thread.
 * Callers observe it through updateInfo(), typed as read-only LiveData.
 */
package com.xy.wifi.neighbourliness.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wifi.data.repo.remote.datasource.RemoteDataSource
import com.xy.wifi.neighbourliness.bean.JDYUpdateBean
import com.xy.wifi.neighbourliness.bean.JDYUpdateRequest
import com.xy.wifi.neighbourliness.bean.base.ResultData
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    private val updateInfo = MutableLiveData<JDYUpdateBean>()

    fun updateInfo(): LiveData<JDYUpdateBean> = updateInfo

    /** Asks the back end for the update configuration; a failed request is only logged. */
    fun requestUpdate(bean: JDYUpdateRequest) {
        viewModelScope.launch {
            // Any result other than Success leaves the last value in place, so observers get
            // nothing new.
            when (val result = RemoteDataSource().getUpdateStatu(bean)) {
                is ResultData.Success -> updateInfo.value = result.data
                is ResultData.Error -> Log.e("MainViewModel", "update check failed", result.exception)
            }
        }
    }
}
