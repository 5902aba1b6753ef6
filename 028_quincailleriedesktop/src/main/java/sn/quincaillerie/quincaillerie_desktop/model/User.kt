/*
 * Holds one user's profile as JavaFX observable properties, so UI controls can bind to them while
 * Kotlin accessors read and write those same properties. Users come from either secondary
 * constructor or from the nested builder, which passes all nine of its fields to the nine-argument
 * constructor. The helper methods work out labels, icons, status text, colors and initials from
 * the current property values, so they follow later edits. Equality and hashing depend only on the
 * id.
 */
package sn.quincaillerie.quincaillerie_desktop.model

import java.util.Locale

import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleStringProperty
import javafx.beans.property.StringProperty

/**
 * Modèle Utilisateur pour JavaFX
 */
class User {

    // Propriétés JavaFX (pour binding)
    private val idProp = SimpleStringProperty()
    private val emailProp = SimpleStringProperty()
    private val phoneProp = SimpleStringProperty()
    private val firstNameProp = SimpleStringProperty()
    private val lastNameProp = SimpleStringProperty()
    private val fullNameProp = SimpleStringProperty()
    private val roleProp = SimpleStringProperty()
    private val avatarProp = SimpleStringProperty()
    /**
     * Active defaults to true and verified to false; these defaults hold for the no-argument and
     * six-argument constructors.
     */
    private val activeProp = SimpleBooleanProperty(true)
    private val verifiedProp = SimpleBooleanProperty(false)

    // Constructeurs
    constructor()

    constructor(
        id: String?,
        email: String?,
        phone: String?,
        firstName: String?,
        lastName: String?,
        role: String?
    ) {
        this.idProp.set(id)
        this.emailProp.set(email)
        this.phoneProp.set(phone)
        this.firstNameProp.set(firstName)
        this.lastNameProp.set(lastName)
        // The string template writes a null part as the text "null", so first name "A" and last
        // name null give "A null". The full name is stored once here and does not follow later
        // changes to firstName or lastName.
        this.fullNameProp.set("$firstName $lastName")
        this.roleProp.set(role)
    }

    constructor(
        id: String?,
        email: String?,
        phone: String?,
        firstName: String?,
        lastName: String?,
        role: String?,
        avatar: String?,
        active: Boolean,
        verified: Boolean
    ) : this(id, email, phone, firstName, lastName, role) {
        // Runs after the six-argument constructor has finished, so fullName is already filled in
        // at this point.
        this.avatarProp.set(avatar)
        this.activeProp.set(active)
        this.verifiedProp.set(verified)
    }

    // Getters et Setters avec Properties
    var id: String?
        get() = idProp.get()
        set(value) = idProp.set(value)

    fun idProperty(): StringProperty = idProp

    var email: String?
        get() = emailProp.get()
        set(value) = emailProp.set(value)

    fun emailProperty(): StringProperty = emailProp

    var phone: String?
        get() = phoneProp.get()
        set(value) = phoneProp.set(value)

    fun phoneProperty(): StringProperty = phoneProp

    var firstName: String?
        get() = firstNameProp.get()
        set(value) = firstNameProp.set(value)

    fun firstNameProperty(): StringProperty = firstNameProp

    var lastName: String?
        get() = lastNameProp.get()
        set(value) = lastNameProp.set(value)

    fun lastNameProperty(): StringProperty = lastNameProp

    var fullName: String?
        get() {
            // A stored non-empty full name is returned first. Otherwise the name is rebuilt from
            // the current first and last names, which can again show "null" for a missing part.
            // Setting fullName to "" therefore switches to the rebuilt form.
            return if (fullNameProp.get() != null && !fullNameProp.get().isEmpty()) {
                fullNameProp.get()
            } else {
                "${firstNameProp.get()} ${lastNameProp.get()}"
            }
        }
        set(value) = fullNameProp.set(value)

    fun fullNameProperty(): StringProperty = fullNameProp

    var role: String?
        get() = roleProp.get()
        set(value) = roleProp.set(value)

    fun roleProperty(): StringProperty = roleProp

    var avatar: String?
        get() = avatarProp.get()
        set(value) = avatarProp.set(value)

    fun avatarProperty(): StringProperty = avatarProp

    var isActive: Boolean
        get() = activeProp.get()
        set(value) = activeProp.set(value)

    fun activeProperty(): BooleanProperty = activeProp

    var isVerified: Boolean
        get() = verifiedProp.get()
        set(value) = verifiedProp.set(value)

    fun verifiedProperty(): BooleanProperty = verifiedProp

    // Méthodes utilitaires
    fun getRoleLabel(): String? {
        // A null role gives the generic label. Any unknown role code is not matched and is
        // returned unchanged.
        if (roleProp.get() == null) return "Utilisateur"

        return when (roleProp.get()) {
            "SUPER_ADMIN" -> "Super Administrateur"
            "SHOP_OWNER" -> "Propriétaire"
            "EMPLOYEE" -> "Employé"
            "DELIVERY" -> "Livreur"
            "CLIENT" -> "Client"
            else -> roleProp.get()
        }
    }

    fun getRoleIcon(): String {
        // Null roles, unknown roles and CLIENT all get the same person icon.
        if (roleProp.get() == null) return "👤"

        return when (roleProp.get()) {
            "SUPER_ADMIN" -> "👑"
            "SHOP_OWNER" -> "🏪"
            "EMPLOYEE" -> "👨‍💼"
            "DELIVERY" -> "🚚"
            "CLIENT" -> "👤"
            else -> "👤"
        }
    }

    fun getStatusLabel(): String {
        return when {
            // Order matters. An inactive user shows as inactive even when also unverified, and
            // only active users are checked for verification. For example, active=false with
            // verified=false gives "❌ Inactif".
            !activeProp.get() -> "❌ Inactif"
            !verifiedProp.get() -> "⏳ Non vérifié"
            else -> "✅ Actif"
        }
    }

    fun getStatusColor(): String {
        return when {
            // Uses the same order as getStatusLabel and returns hex colors: red when inactive,
            // amber when unverified, green otherwise.
            !activeProp.get() -> "#ef4444"
            !verifiedProp.get() -> "#f59e0b"
            else -> "#10b981"
        }
    }

    fun getInitials(): String {
        val first = firstNameProp.get()?.take(1) ?: ""
        val last = lastNameProp.get()?.take(1) ?: ""
        // take(1) gives "" for an empty name, and a null name also becomes "". For example, first
        // name "ab" with last name null gives "A". Upper-casing uses the default locale.
        return (first + last).uppercase(Locale.getDefault())
    }

    fun getDisplayName(): String? {
        // Uses the same fallback as the fullName getter.
        return if (fullNameProp.get() != null && !fullNameProp.get().isEmpty()) {
            fullNameProp.get()
        } else {
            "${firstNameProp.get()} ${lastNameProp.get()}"
        }
    }

    fun isAdmin(): Boolean {
        // Both SUPER_ADMIN and SHOP_OWNER count as admin. The checks are exact and case-sensitive,
        // and a null role matches none of them.
        return roleProp.get() == "SUPER_ADMIN" || roleProp.get() == "SHOP_OWNER"
    }

    fun isClient(): Boolean {
        return roleProp.get() == "CLIENT"
    }

    fun isDelivery(): Boolean {
        return roleProp.get() == "DELIVERY"
    }

    fun isEmployee(): Boolean {
        return roleProp.get() == "EMPLOYEE"
    }

    override fun toString(): String {
        return "${getDisplayName()} (${emailProp.get()})"
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // Comparing javaClass rejects subclass instances.
        if (obj == null || javaClass != obj.javaClass) return false
        val otherUser = obj as User
        // Two users with null ids are equal only when they are the same instance. Users with equal
        // ids are equal whatever their other fields hold.
        return idProp.get() != null && idProp.get() == otherUser.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0. The id is mutable, so changing it after a user is put in a hash
        // set or map changes its hash.
        return if (idProp.get() != null) idProp.get()?.hashCode() ?: 0 else 0
    }

    // Builder Pattern
    class UserBuilder {
        private var id: String? = null
        private var email: String? = null
        private var phone: String? = null
        private var firstName: String? = null
        private var lastName: String? = null
        private var role: String? = null
        private var avatar: String? = null
        /**
         * These builder defaults match the defaults of the User properties.
         */
        private var active = true
        private var verified = false

        fun id(id: String?) = apply { this.id = id }
        fun email(email: String?) = apply { this.email = email }
        fun phone(phone: String?) = apply { this.phone = phone }
        fun firstName(firstName: String?) = apply { this.firstName = firstName }
        fun lastName(lastName: String?) = apply { this.lastName = lastName }
        fun role(role: String?) = apply { this.role = role }
        fun avatar(avatar: String?) = apply { this.avatar = avatar }
        fun active(active: Boolean) = apply { this.active = active }
        fun verified(verified: Boolean) = apply { this.verified = verified }

        /**
         * Always goes through the nine-argument constructor, so fullName is built from the
         * builder's first and last names as they are at this call.
         */
        fun build(): User {
            return User(id, email, phone, firstName, lastName, role, avatar, active, verified)
        }
    }

    companion object {
        /**
         * Each call returns a new builder with its own separate state.
         */
        fun builder(): UserBuilder {
            return UserBuilder()
        }
    }
}
