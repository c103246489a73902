/*
 * Declares the suspend data-access contracts for the version check, the menu, a guest's phone and
 * saving a selected phone. Each answers a NetworkResult whose value may be null.
 */
package repository

import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.MenuDto
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.PhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.SelectedPhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import network.result.NetworkResult

/** The repositories of data/repositoryimpl as the use cases and Koin modules see them. */
interface CheckVersionRepository {
    suspend fun checkVersion(): NetworkResult<CheckVersion?>
}

interface LocalDataSource {
    suspend fun getMenu(): NetworkResult<MenuDto?>
}

interface PhoneRepository {
    suspend fun getPhone(guestId: String): NetworkResult<PhoneDto?>
}

interface SelectedPhoneRepository {
    /**
     * Takes the domain SelectedPhone and answers the remote SelectedPhoneDto.
     */
    suspend fun saveSelectedPhone(selectedPhone: SelectedPhone): NetworkResult<SelectedPhoneDto?>
}
