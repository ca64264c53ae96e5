package app.factory

/**
 * The repository that RenvoriaServiceRepository stands for; callers name it by this type.
 */
interface RenvoriaRepository
