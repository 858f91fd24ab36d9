/*
 * A contract that picks one district from a list, or returns null.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.District

interface GetNearestDistrictUseCase {
    operator fun invoke(districts: List<District>): District?
}
