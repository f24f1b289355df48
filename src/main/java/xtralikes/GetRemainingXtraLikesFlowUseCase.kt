package xtralikes

/**
 * The name MatchingViewModel gives the Xtra Likes flow: it is the tree's PaymentStatusFlow (the error logger
 * names that class GetRemainingXtraLikesFlowUseCase; app/di/ModuleDefinition2 kind 4 builds it).
 */
typealias GetRemainingXtraLikesFlowUseCase = app.likes.PaymentStatusFlow
