package no.ixbevan.renvoria.android.data.entities

// The quiz document entity (table `RenvoriaDocument`) is named Renvoria by its adapter and most callers;
// the Kotlin callers that name it DocumentEntity, RenvoriaDocument or QuizDocument mean the same class.
typealias DocumentEntity = Renvoria
typealias RenvoriaDocument = Renvoria
typealias QuizDocument = Renvoria
