// Stand-in for the app's backend API, for tests and the start command: its settings and the
// in-memory records that Store works on. Nothing is persisted.
package com.fennovel.stub

/** A refusal, answered as {"success": false, "message": ...} with this HTTP status. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

data class Pkg(val id: Int, val name: String, val quantity: Int, val price: Double, val bonus: Double)
data class Method(val id: Int, val name: String, val slug: String, val min: Double, val max: Double)
data class Milestone(val id: Int, val required: Int, val reward: Double)
data class ReferralConfig(
    val enabled: Boolean = true, val registrationBonus: Double = 0.0, val depositPercent: Double = 5.0,
    val firstDepositBonus: Double = 50.0, val lifetimePercent: Double = 2.0,
)
data class Announcement(
    val id: Int = 1, val title: String = "Welcome", val message: String = "New draws all day. Good luck!",
    val buttonText: String = "OK", val enabled: Boolean = true,
)

val DEFAULT_PACKAGES = listOf(
    Pkg(1, "Starter", 1, 100.0, 0.0), Pkg(2, "Silver", 5, 500.0, 25.0),
    Pkg(3, "Gold", 12, 1000.0, 100.0), Pkg(4, "Platinum", 30, 2500.0, 300.0),
)
val METHODS = listOf(Method(1, "Easypaisa", "easypaisa", 500.0, 25_000.0), Method(2, "JazzCash", "jazzcash", 500.0, 25_000.0))
val DEFAULT_MILESTONES = listOf(Milestone(1, 3, 300.0), Milestone(2, 10, 1500.0), Milestone(3, 25, 5000.0))

class User(val id: Int, var name: String, val code: String, val createdAt: String) {
    var mobile: String? = null; var countryCode: String? = null; var password: String? = null
    var isGuest = true; var deviceId: String? = null; var referrerId: Int? = null; var withdrawPassword: String? = null
    var balance = 0.0; var withdrawBalance = 0.0; var totalDeposit = 0.0; var totalWithdraw = 0.0
    var totalWinning = 0.0; var referralIncome = 0.0; var ticketCount = 0
    val claimed = mutableSetOf<Int>()
}
class Draw(val id: Int, val number: Int, val at: Long) { var status = "open" }
class Ticket(val id: Int, val userId: Int, val draw: Draw, val number: String, val amount: Double, val createdAt: String) {
    var status = "waiting"; var prize = 0.0; var position: Int? = null
}
class Deposit(val id: Int, val userId: Int, val pkg: Pkg, val method: String, val txn: String) {
    var paid = false; var issued = false; val ticketIds = mutableListOf<Int>()
}
class Withdrawal(val id: Int, val userId: Int, val amount: Double, val method: String, val txn: String, val createdAt: String) {
    var status = "processing"; var failReason: String? = null; var adminNote: String? = null; var approvedAt: String? = null
}
class UserMethod(val id: Int, val userId: Int, val method: Method, var details: String)
class Winner(val id: Int, val name: String, val position: Int, val prize: Double, val draw: Draw, val ticket: String)
class Activity(val id: Int, val type: String, val message: String, val at: Long)
class Notice(val id: Int, val userId: Int, val title: String, val message: String, val type: String, val createdAt: String) { var read = false }
class ChatMsg(val id: Int, val userId: Int, val sender: String, val message: String, val createdAt: String)
class Earning(val id: Int, val userId: Int, val type: String, val amount: Double, val from: String, val createdAt: String)
