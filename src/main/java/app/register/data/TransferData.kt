package app.register.data

/** The registration in progress: the profile page's request tag and the sex chosen first. */
object TransferData {
    var transferId: Any? = null
        private set
    var sex: String? = null
        private set

    fun setTransferId(transferId: Any, sex: String?) {
        this.transferId = transferId
        this.sex = sex
    }
}
