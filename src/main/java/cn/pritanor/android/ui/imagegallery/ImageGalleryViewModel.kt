/*
 * Exposes gallery arguments read from the SavedStateHandle. On request, it downloads the selected
 * image in viewModelScope and emits a share event carrying its caption and the download result.
 */
package cn.pritanor.android.ui.imagegallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.pritanor.android.domain.usecase.DownloadImageForShareUseCase
import cn.pritanor.android.ui.articledetail.ShareEventUiState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ImageGalleryViewModel(
    savedStateHandle: SavedStateHandle,
    private val downloadImageForShareUseCase: DownloadImageForShareUseCase
    ) : ViewModel() {
    /**
     * Parsed once at construction; missing or null arguments make the constructor throw.
     */
    private val args: ImageGalleryDialogFragmentArgs = ImageGalleryDialogFragmentArgs.fromSavedStateHandle(savedStateHandle)
    val imageCaptions get() = args.imageCaptions.toList()
    val imageIndex get() = args.imageIndex
    val imageUrls get() = args.imageUrls.toList()

    private val _sharingEventStream = MutableSharedFlow<ShareEventUiState>()
    val observeSharingEventStream: SharedFlow<ShareEventUiState> = _sharingEventStream.asSharedFlow()

    private var downloadImageJob: Job? = null

    fun sendEventForShare(selectedIndex: Int) {
        // Requests made while a previous download is still running are dropped rather than queued.
        if(downloadImageJob?.isActive == true) return
        downloadImageJob = viewModelScope.launch {
            // With the default MutableSharedFlow settings, emit suspends until every current
            // collector takes the event, and an event emitted with no collector is lost.
            _sharingEventStream.emit(
                ShareEventUiState(
                    contentBody = imageCaptions.getOrElse(selectedIndex) { "" },
                    contentUri = imageUrls.getOrNull(selectedIndex)?.let { url ->
                        downloadImageForShareUseCase(imageUrl = url)
                    } // 異步執行網絡操作
                )
            )
        }
    }
}
